package pelnora.christo.metannogen;

import pelnora.christo.ChUtils;
import pelnora.christo.metannogen.datasetConversion.GetRidOfGenericCompartments;

import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One curated reaction with its fields. */
public class Dataset {
	public static final String[] COLUMNS={"ID","name","compartments","equation","comments","EC","scientist","accepted","serverTimeSec","genes","reference","pathway"};
	private static final int[] MCS=new int[COLUMNS.length];
	private final String[] ff=new String[COLUMNS.length], orig;
	private int mc;
	private boolean editable;
	public Dataset(String[] fields){
		for(int i=ff.length;--i>=0;) ff[i]=fields==null || fields[i]==null ? "" : fields[i];
		orig=ff.clone();
	}
	static int col(String name){return Arrays.asList(COLUMNS).indexOf(name);}
	/** Changes per column, over all datasets. */
	public static int[] getModificationCounts(){return MCS;}
	public String getID(){return ff[0];}
	public String getField(int i){return ff[i];}
	public String getField(String name){return ff[col(name)];}
	String[] fields(){return ff.clone();}
	public byte[] getFieldAsBytes(int i){return ff[i].getBytes(StandardCharsets.ISO_8859_1);}
	public void setField(String name,String v){
		final int i=col(name);
		if (!ff[i].equals(v)) {ff[i]=v==null ? "" : v;mc++;MCS[i]++;}
	}
	public int getModificationCount(){return mc;}
	/** The fields as they were when it was made or loaded. */
	public String[] getOriginalFields(){return orig.clone();}
	public boolean isAccepted(){return "true".equals(ff[7]);}
	public void setEditable(boolean b){editable=b;}
	public boolean isEditable(){return editable;}
	/** Field compartments split at white space or commas. */
	public String[] getCompartments(){final byte[] b=getFieldAsBytes(2);return ChUtils.splitTokns(0,b,0,b.length,ChUtils.charClass(" ,\t\n\r\f"));}
	/** The view showing it, or null. */
	public DatasetView getDatasetView(){
		for(Component c:MetannogenStatics.getDatasetViewPanel().getComponents()) if (c instanceof DatasetView && ((DatasetView)c).getDataset()==this) return (DatasetView)c;
		return null;
	}
	@Override public String toString(){return getID()+" "+ff[1];}

	/** One reaction per alternative of the brace expansion, species as written. */
	public MReaction[] getUnlocalizedReactions(){
		final String[] ee=BraceExpansion.expand(ff[3]);
		final MReaction[] r=new MReaction[ee.length];
		for(int i=0;i<ee.length;i++) r[i]=new MReaction(getID()+(i>0 ? "_"+(i+1) : ""),ee[i]);
		return r;
	}
	private static String or(Object v,String s){return v!=null ? v.toString() : s;}
	/**
	 * For each compartment c and unlocalized reaction: "x@k" is in k, "x" in c. A generic c
	 * ("cYm") that genericCompartmentSplitY splits gives A its first part and B its second.
	 */
	public MReaction[] getReactions(Map dictSpecies,Map dictCompartments,long opts){
		final List<MReaction> v=new ArrayList();
		final String[] cc=getCompartments();
		final MReaction[] uu=getUnlocalizedReactions();
		for(String c:cc.length==0 ? new String[]{""} : cc) for(int j=0;j<uu.length;j++){
			final String[] y=GetRidOfGenericCompartments.genericCompartmentSplitY(c,uu[j].comps(0),uu[j].comps(1));
			final MReaction r=uu[j].map(getID()+(c.length()>0 ? "_"+c : "")+(j>0 ? "_"+(j+1) : ""),s->{
				final int a=s.indexOf('@');
				String k=a<0 ? c : s.substring(a+1);
				if (y!=null) k="B".equals(k) ? y[1] : a<0 || "A".equals(k) ? y[0] : k;
				final String x=a<0 ? s : s.substring(0,a), id=or(dictSpecies.get(x),x), kk=or(dictCompartments.get(k),k);
				return kk.length()>0 ? id+"_"+kk : id;
			});
			r.getAttributes().put("dataset",this);
			r.getAttributes().put("compartment",c);
			v.add(r);
		}
		return v.toArray(new MReaction[0]);
	}
	/** The unlocalized reactions with species IDs from the species dictionary, without compartment. */
	private MReaction[] speciesIDs(){
		final MReaction[] uu=getUnlocalizedReactions();
		for(int i=uu.length;--i>=0;) uu[i]=uu[i].map(uu[i].getID(),s->MetannogenStatics.speciesID(s.replaceAll("@.*","")));
		return uu;
	}
	public String[] getSubstratesAndProducts(int opts){
		final Set<String> s=new LinkedHashSet();
		for(MReaction r:speciesIDs()) s.addAll(r.species());
		return s.toArray(ChUtils.NO_STRING);
	}
	public boolean isTransport(){
		for(MReaction r:getReactions(MetannogenStatics.getDictionarySpecies(),MetannogenStatics.getDictionaryCompartments(),0)) if (r.isTransport()) return true;
		return false;
	}
	/** The network reaction with this ID. */
	public MReaction getCorrespondingReaction(){
		for(MReactionCollection n:MetannogenStatics.getNetworks()) if (n.reactions.containsKey(getID())) return n.reactions.get(getID());
		return null;
	}
	/** Network reactions with the stoichiometry of one of its unlocalized reactions. */
	public MReaction[] getReactionsSameStoichiometry(){
		final Set<String> kk=new HashSet();
		for(MReaction r:speciesIDs()) kk.add(r.key());
		final List<MReaction> v=new ArrayList();
		for(MReactionCollection n:MetannogenStatics.getNetworks())
			for(MReaction r:MetannogenStatics.getNetworkMapIdenticalMetabolites(n).reactions.values()) if (kk.contains(r.key())) v.add(r.parent);
		return v.toArray(new MReaction[0]);
	}
}
