/*
 * Shared ID and name of network species and reactions.
 */
package pelnora.christo.metannogen;

public interface MObject {
	String getID();
	String getName();
}
