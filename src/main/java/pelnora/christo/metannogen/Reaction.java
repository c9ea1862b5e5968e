package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Reaction {
	private final String id;
	/** Species and coefficients (as written, "" for none) of the educt [0] and product [1] side. */
	final String[][] sp=new String[2][], co=new String[2][];
	boolean reversible;
	Reaction[] group;
	/** Sides split at "&lt;=&gt;" (reversible) or "=&gt;", terms at " + ", a term an optional coefficient and a species. */
	Reaction(String id,String eq){
		this.id=id;
		int i=eq.indexOf("<=>");
		reversible=i>=0;
		if (i<0) i=eq.indexOf("=>");
		final String[] ss=i<0 ? new String[]{eq,""} : new String[]{eq.substring(0,i),eq.substring(i+(reversible ? 3 : 2))};
		for(int s=0;s<2;s++){
			final List<String> vs=new ArrayList(), vc=new ArrayList();
			for(String t:ss[s].trim().split(" \\+ ")){
				t=t.trim();
				final int b=t.matches("[\\d.()n+-]+ .+") ? t.indexOf(' ') : 0;
				if (t.isEmpty()) continue;
				vc.add(t.substring(0,b));
				vs.add(t.substring(b).trim());
			}
			sp[s]=vs.toArray(ChUtils.NO_STRING);
			co[s]=vc.toArray(ChUtils.NO_STRING);
		}
	}
	public String getID(){return id;}
	private String side(int s){
		final StringBuilder b=new StringBuilder();
		for(int i=0;i<sp[s].length;i++) b.append(i>0 ? " + " : "").append(co[s][i].isEmpty() ? "" : co[s][i]+" ").append(sp[s][i]);
		return b.toString();
	}
	/** The equation; opts bit 64: species named. */
	public String toText(long opts){
		final String t=side(0)+(reversible ? " <=> " : " => ")+side(1);
		return (opts&64)!=0 ? MReaction.equationHumanReadable(new ByteArray(t),false).toString() : t;
	}
	List<String> species(){final List<String> v=new ArrayList(Arrays.asList(sp[0]));v.addAll(Arrays.asList(sp[1]));return v;}
	/** The compartment written after '@' in each term of a side, "" for none. */
	String[] comps(int s){return Arrays.stream(sp[s]).map(x->x.indexOf('@')<0 ? "" : x.substring(x.indexOf('@')+1)).toArray(String[]::new);}
	/** A species (ID without its "_compartment" end) stands on both sides in different compartments. */
	public boolean isTransport(){
		for(String a:sp[0]) for(String b:sp[1]) if (!a.equals(b) && ChUtils.withoutLastComponent(a,'_').equals(ChUtils.withoutLastComponent(b,'_'))) return true;
		return false;
	}
	private String sideKey(int s){
		final List<String> v=new ArrayList();
		for(int i=0;i<sp[s].length;i++) v.add((co[s][i].isEmpty() ? "1" : co[s][i])+" "+sp[s][i]);
		Collections.sort(v);
		return v.toString();
	}
	/** Equal for the same terms, in either direction. */
	String key(){final String a=sideKey(0), b=sideKey(1);return a.compareTo(b)<0 ? a+"="+b : b+"="+a;}
	/** Its group in its collection, itself alone outside one. */
	public Reaction[] getReactionsWithThisStoichiometry(){return group!=null ? group : new Reaction[]{this};}
}
