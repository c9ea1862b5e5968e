/*
 * A network species, made when a Compound record is read.
 */
package pelnora.christo.metannogen;

public class MSpecies extends Species implements MObject {
	MSpecies(String id,String name){super(id,name);}
}
