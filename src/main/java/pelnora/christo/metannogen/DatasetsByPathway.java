/*
 * Groups the active datasets by their field 11 value for the pathway tree, giving one sorted list
 * per non-empty value, titled with that value. run with id CC$$PJTC rebuilds the lists only when
 * the dataset list or fields 1 or 11 have changed, then returns them.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChComparator;
import pelnora.christo.ChJTree;
import pelnora.christo.UniqueList;
import pelnora.christo.interfaces.ChRunnable;

import java.util.List;

public class DatasetsByPathway  implements ChRunnable {
	
	
	
	private  final  List<UniqueList>  vTree=new UniqueList(UniqueList.class);
	 
	public DatasetsByPathway(){
		ChComparator. setSortable(vTree);
	}
	

	/**
	 * Sum of the dataset-list count and the counts of fields 1 and 11. It is static, so it is
	 * shared by all instances.
	 */
	private static long pathwayTreeNodes_mc;	
	private void updatePathwayTree(){

		final int[] mcs=Dataset.getModificationCounts();
		final long mc=MetannogenStatics.getDatasets_modificationCount()+mcs[1]+mcs[11];
		if (pathwayTreeNodes_mc!=mc){ pathwayTreeNodes_mc=mc;

		vTree.clear();

		for(final String pw : (String[])MetannogenStatics.getDatasetFieldValues(11).asArray()){
			if (pw.length()==0) continue;
			final UniqueList v=new UniqueList(Dataset.class).t(pw);
			vTree.add(v);ChComparator. setSortable(v);{
				
				for(Dataset d2 : MetannogenStatics.getDatasets()){
					if (pw.equals(d2.getField(11))){
						v.add(d2);

					}
				}}}
		

		// The tree refresh is requested on every call, even when nothing changed.
		ChJTree.updateTreeLater(0,MetannogenFrame.getTreeDatasetsPW(), 222);
	}	}

	public Object run(String id, Object arg){
		if (id=="CC$$PJTC"){
			updatePathwayTree();
			return vTree;
		}
		return null;
	}
}
