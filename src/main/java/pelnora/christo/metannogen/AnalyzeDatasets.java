package pelnora.christo.metannogen;

import pelnora.christo.ChUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyzeDatasets {
	/** Network reactions that hold every species of the dataset but protons, mapped by the species dictionary, go to "Clicked". */
	public static void findRelatedObjects(Dataset d){
		final List<String> ss=new ArrayList(Arrays.asList(d.getSubstratesAndProducts(1)));
		ss.removeAll(Arrays.asList(MReaction.getIDsForProton()));
		final List v=new ArrayList();
		for(MReactionCollection n:MetannogenStatics.getNetworks()) for(MReaction r:MetannogenStatics.getNetworkMapIdenticalMetabolites(n).reactions.values()) if (r.species().containsAll(ss)) v.add(r.parent);
		if (ss.isEmpty() || v.isEmpty()) ChUtils.error("No network reaction holds all of ",ss);
		else MetannogenStatics.intoTreeClicked(v.toArray());
	}
}
