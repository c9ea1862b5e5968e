package pelnora.christo.metannogen;

/** An enzyme class: EC number and name. */
public class EC_Class {
	final String ec, name;
	EC_Class(String ec,String name){this.ec=ec;this.name=name;}
	public String getName(){return name;}
}
