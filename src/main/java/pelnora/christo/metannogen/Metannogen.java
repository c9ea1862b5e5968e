/*
 * Starts the program: reads the command-line options, loads the three dictionaries, the network
 * files and the datasets into MetannogenStatics, and then opens the main window unless -noGUI was
 * given. The network list, its cached dictionary-mapped copies and both dataset lists are cleared
 * before they are filled, so the loaded state replaces any earlier one.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The start. Options: -noGUI, -datasets=FILE_OR_http_URL, -datasetForms=FILE (forms separated by
 * lines "///"), -anno. Loads dictionaries, networks and datasets from dirSettings().
 */
public class Metannogen {
	public static void main(String... args) throws IOException {
		String ds=ChUtils.dirSettings()+"/datasets.txt";
		boolean gui=true;
		MetannogenStatics.anno=false;
		for(String a:args){
			if (a.equals("-noGUI")) gui=false;
			if (a.equals("-anno")) MetannogenStatics.anno=true;
			// The option value is the text after '=', 10 chars into "-datasets=" and 14 into
			// "-datasetForms=".
			if (a.startsWith("-datasets=")) ds=a.substring(10);
			if (a.startsWith("-datasetForms=")) {
				final ByteArray f=ChUtils.readBytes(ChUtils.file(a.substring(14)));
				if (f==null) ChUtils.error("Could not read ",a);
				else MetannogenStatics.datasetForms=f.toString().split("\n///\n?");
			}
		}
		MetannogenStatics.dictSpecies=dictionary("species");
		MetannogenStatics.dictCompartments=dictionary("compartments");
		MetannogenStatics.dictReplaceWhileTyping=dictionary("replaceWhileTyping");
		MetannogenStatics.NETWORKS.clear();
		// The cached mapped networks are built from the dictionaries and networks, so they are
		// dropped together with the old networks.
		MetannogenStatics.IDENTICAL.clear();
		final File[] ff=ChUtils.file(ChUtils.dirSettings()+"/networks").listFiles();
		if (ff!=null) {
			// Sorting by file name fixes the network order, and so which network answers a lookup
			// first.
			Arrays.sort(ff);
			for(File f:ff) MetannogenStatics.NETWORKS.add(new MReactionCollection(f));
		}
		// A value starting with "http" is read as a URL; exactly one of urlDatasets and
		// fileDatasets is set.
		final boolean http=ds.startsWith("http");
		MetannogenStatics.urlDatasets=http ? ChUtils.url(ds) : null;
		MetannogenStatics.fileDatasets=http ? null : ChUtils.file(ds);
		final ByteArray b=ChUtils.readBytes(http ? MetannogenStatics.urlDatasets : MetannogenStatics.fileDatasets);
		// A failed read is reported, but loading goes on with no datasets.
		if (b==null) ChUtils.error("Could not read the datasets from ",ds);
		MetannogenStatics.vDatasets(0).clear();
		MetannogenStatics.vDatasets(1).clear();
		for(Dataset d:DatasetToText.textToDatasets(b==null ? "" : b.toString())){
			// Only datasets whose scientist field equals the user's login name can be edited.
			d.setEditable(d.getField("scientist").equals(MetannogenStatics.getScientistName()));
			MetannogenStatics.vDatasets().add(d);
		}
		// The frame is built on the Swing event thread once all loading is done.
		if (gui) SwingUtilities.invokeLater(MetannogenFrame::new);
	}
	/** key TAB value lines; a missing file is an empty dictionary. */
	private static Map dictionary(String name){
		final Map m=new HashMap();
		final ByteArray b=ChUtils.readBytes(ChUtils.file(ChUtils.dirSettings()+"/dictionary_"+name+".tsv"));
		// Lines without a tab are skipped, only the value is trimmed, and a later line with the
		// same key overwrites an earlier one.
		if (b!=null) for(String l:b.toString().split("\n")){
			final String[] kv=l.split("\t");
			if (kv.length>1) m.put(kv[0],kv[1].trim());
		}
		return m;
	}
}
