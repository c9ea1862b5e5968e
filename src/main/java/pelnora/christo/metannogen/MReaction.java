package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MReaction extends Reaction implements MObject {
	String name;
	MReaction parent;
	String[] orthologies=ChUtils.NO_STRING;
	private final Map<String,Object> attributes=new HashMap();
	MReaction(String id,String eq){super(id,eq);}
	public String getName(){return name;}
	/** The reaction it was copied from. */
	public Reaction getParent(){return parent;}
	/** KO ids. */
	public String[] getOrthologies(){return orthologies;}
	public Map<String,Object> getAttributes(){return attributes;}
	@Override public String toString(){return getID()+" "+name;}
	public static String[] getIDsForProton(){return new String[]{"C00080"};}
	/** Each species ID that a network knows replaced by its name. */
	public static ByteArray equationHumanReadable(ByteArray eq,boolean x){
		final Map n=MetannogenStatics.getDictionarySpeciesNames();
		return new ByteArray(Pattern.compile("\\w+").matcher(eq.toString()).replaceAll(m->Matcher.quoteReplacement(String.valueOf(n.getOrDefault(m.group(),m.group())))));
	}
	/** A copy with this ID and each species mapped by f; its parent is this one. */
	MReaction map(String id,UnaryOperator<String> f){
		final MReaction r=new MReaction(id,"");
		for(int s=0;s<2;s++){
			r.sp[s]=Arrays.stream(sp[s]).map(f).toArray(String[]::new);
			r.co[s]=co[s];
		}
		r.reversible=reversible;
		r.name=name;
		r.orthologies=orthologies;
		r.parent=this;
		return r;
	}
}
