/*
 * Runs a named action on one argument and returns any result.
 */
package pelnora.christo.interfaces;

public interface ChRunnable {
	Object run(String id,Object arg);
}
