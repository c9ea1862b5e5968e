/*
 * Parses one network flat file into species, enzymes and reactions keyed by ID, and offers a
 * species lookup that also accepts species-dictionary keys. The constructor groups each record's
 * values by keyword and passes the record to add when its terminator line appears. add reads the
 * type from the last ENTRY token and files the record under species, enzymes or reactions. The
 * dictionary lookup is built on first use and then kept.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network read from a KEGG-style flat file: records end with "///"; a line's first 12 chars
 * are its keyword (blank: the previous one), the rest its value.
 */
public class MReactionCollection extends ReactionCollection {
	final String name;
	final Map<String,EC_Class> enzymes=new HashMap();
	private Map<String,MSpecies> speciesApplyDict;
	MReactionCollection(File f) throws IOException{
		name=f.getName();
		final Map<String,List<String>> r=new HashMap();
		String k="";
		for(String l:Files.readAllLines(f.toPath(),StandardCharsets.ISO_8859_1)){
			// The record map is cleared after add, so keywords never carry over into the next
			// record; lines of 12 chars or fewer are ignored.
			if (l.startsWith("///")) {add(r);r.clear();}
			else if (l.length()>12){
				// A line starting with a blank keeps the previous keyword k, so its value joins
				// that keyword's list.
				if (l.charAt(0)!=' ') k=l.substring(0,12).trim();
				r.computeIfAbsent(k,x->new ArrayList()).add(l.substring(12).trim());
			}
		}
	}
	private static String first(Map<String,List<String>> r,String k){return r.containsKey(k) ? r.get(k).get(0) : "";}
	private void add(Map<String,List<String>> r){
		final String[] e=ChUtils.splitTokns(0,first(r,"ENTRY"));
		if (e.length<2) return;
		final String type=e[e.length-1], id="Enzyme".equals(type) ? e[1] : e[0], nm=first(r,"NAME").replaceAll(";.*","");
		if ("Compound".equals(type)) species.put(id,new MSpecies(id,nm));
		if ("Enzyme".equals(type)) enzymes.put(id,new EC_Class(id,nm));
		if ("Reaction".equals(type)){
			final MReaction x=new MReaction(id,first(r,"EQUATION"));
			x.name=nm;
			// Only the first whitespace-separated token of each ORTHOLOGY value is kept.
			x.orthologies=r.getOrDefault("ORTHOLOGY",List.of()).stream().map(s->s.split("\\s+")[0]).toArray(String[]::new);
			reactions.put(id,x);
		}
	}
	public Map<String,MReaction> getMapId2Reaction(){return reactions;}
	public Species[] getSpecies(){return species.values().toArray(new Species[0]);}
	/** Species by ID, plus each species-dictionary key whose value is one of them. */
	public Map<String,MSpecies> getMapId2SpeciesApplyDict(){
		if (speciesApplyDict==null){
			speciesApplyDict=new HashMap(species);
			// A dictionary entry whose value is a species ID of this network adds its key as
			// another ID for that species; built once, so later dictionary changes are not seen.
			MetannogenStatics.getDictionarySpecies().forEach((k,v)->{if (species.containsKey(v)) speciesApplyDict.put((String)k,species.get(v));});
		}
		return speciesApplyDict;
	}
}
