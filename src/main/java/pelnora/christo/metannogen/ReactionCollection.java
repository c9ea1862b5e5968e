/*
 * Holds reactions and species by ID in insertion order. It groups reactions that share a
 * stoichiometry key and resolves an ID to a name, looking in the reaction map first and the
 * species map second.
 */
package pelnora.christo.metannogen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactionCollection {
	final Map<String,MReaction> reactions=new LinkedHashMap();
	final Map<String,MSpecies> species=new LinkedHashMap();
	/** One reaction per stoichiometry group; its getReactionsWithThisStoichiometry() is the group. */
	public Reaction[] getReactionsGroupped(){
		final Map<String,List<Reaction>> g=new LinkedHashMap();
		// Grouping uses r.key(); the LinkedHashMap keeps the groups in the order their first
		// reaction was met.
		for(Reaction r:reactions.values()) g.computeIfAbsent(r.key(),x->new ArrayList()).add(r);
		final List<Reaction> v=new ArrayList();
		for(List<Reaction> l:g.values()){
			final Reaction[] a=l.toArray(new Reaction[0]);
			// Every member gets the same array, so any of them gives back the whole group, and
			// a[0] stands for it in the result.
			for(Reaction r:a) r.group=a;
			v.add(a[0]);
		}
		return v.toArray(new Reaction[0]);
	}
	/** Name of a reaction or species. */
	public String getNameForID(String id){
		// An ID found in both maps gives the reaction's name.
		final MObject o=reactions.containsKey(id) ? reactions.get(id) : species.get(id);
		return o==null ? null : o.getName();
	}
}
