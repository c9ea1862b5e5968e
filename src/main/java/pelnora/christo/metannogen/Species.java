/*
 * Immutable species ID and name; toString joins both with a space.
 */
package pelnora.christo.metannogen;

public class Species {
	private final String id, name;
	Species(String id,String name){this.id=id;this.name=name;}
	public String getID(){return id;}
	public String getName(){return name;}
	@Override public String toString(){return id+" "+name;}
}
