/*
 * Checks one dataset and returns text listing each problem found, one per line, or a message
 * naming the dataset when nothing is wrong.
 */
package pelnora.christo.metannogen.reloadable;

import pelnora.christo.interfaces.ChRunnable;
import pelnora.christo.metannogen.Dataset;
import pelnora.christo.metannogen.MetannogenStatics;

import java.util.Map;

/** User script: reports what is wrong with a dataset. Its source can be changed at run time. */
public class ORIGINAL_ValidateDataset implements ChRunnable {
	public Object run(String id,Object arg){
		// The argument must be the Dataset to check.
		final Dataset d=(Dataset)arg;
		final StringBuilder sb=new StringBuilder();
		final String eq=d.getField("equation");
		if (d.getID().isEmpty()) sb.append("The ID is empty.\n");
		if (eq.isEmpty()) sb.append("The equation is empty.\n");
		else if (!eq.contains("=>")) sb.append("The equation has no \"<=>\" or \"=>\".\n");
		final Map names=MetannogenStatics.getDictionarySpeciesNames();
		// Each substrate or product must be a key of the species-name dictionary.
		for(String s:d.getSubstratesAndProducts(1)) if (!names.containsKey(s)) sb.append("No network knows the species ").append(s).append(".\n");
		// An empty builder means that no check failed.
		return sb.length()==0 ? "No problem found in "+d.getID() : sb.toString();
	}
}
