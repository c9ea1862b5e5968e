/*
 * A HashMap; its longer constructor sets the initial capacity to n.
 */
package pelnora.christo;

import java.util.HashMap;

public class ChMap<K,V> extends HashMap<K,V> {
	public ChMap(){}
	public ChMap(long opts,Class k,Class v,int n){super(n);}
}
