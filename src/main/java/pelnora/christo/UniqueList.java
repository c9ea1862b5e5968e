package pelnora.christo;

import java.lang.reflect.Array;
import java.util.ArrayList;

/** A list that skips an element it holds already. Equal only to itself, so empty lists differ. */
public class UniqueList<T> extends ArrayList<T> {
	private final Class c;
	private String label;
	public UniqueList(Class c){this.c=c;}
	/** What toString shows. */
	public UniqueList<T> t(String s){label=s;return this;}
	@Override public boolean add(T o){return !contains(o) && super.add(o);}
	public Object[] asArray(){return toArray((Object[])Array.newInstance(c,size()));}
	public int getModificationCount(){return modCount;}
	@Override public boolean equals(Object o){return o==this;}
	@Override public int hashCode(){return System.identityHashCode(this);}
	@Override public String toString(){return label!=null ? label : super.toString();}
}
