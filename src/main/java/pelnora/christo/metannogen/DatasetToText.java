/*
 * Writes one dataset's fields as FIELD blocks and parses a whole datasets text back into Dataset
 * objects, one per DATASET# block.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.util.ArrayList;
import java.util.List;

/** The datasets text format: blocks "DATASET#ID", then "FIELD name" / value lines. */
public class DatasetToText {
	public static ByteArray datasetToText(String[] fields,ByteArray ba){
		// Empty or null fields are skipped, and no DATASET# header is written here.
		for(int i=0;i<fields.length;i++) if (ChUtils.sze(fields[i])>0) ba.append("FIELD ").append(Dataset.COLUMNS[i]).append('\n').append(fields[i]).append('\n');
		return ba;
	}
	static List<Dataset> textToDatasets(String text){
		final List<Dataset> v=new ArrayList();
		// The split consumes each marker, so text before the first marker becomes a leading block,
		// skipped when blank.
		for(String block:text.split("(^|\n)DATASET#")){
			if (block.isBlank()) continue;
			final String[] ff=new String[Dataset.COLUMNS.length], pp=block.split("\nFIELD ");
			ff[0]=pp[0].trim();
			for(int j=1;j<pp.length;j++){
				// Unknown field names give index -1 and are ignored; a name with no following line
				// gets an empty value.
				final int n=pp[j].indexOf('\n'), i=Dataset.col(pp[j].substring(0,n<0 ? pp[j].length() : n).trim());
				if (i>=0) ff[i]=n<0 ? "" : pp[j].substring(n+1).stripTrailing();
			}
			v.add(new Dataset(ff));
		}
		return v;
	}
}
