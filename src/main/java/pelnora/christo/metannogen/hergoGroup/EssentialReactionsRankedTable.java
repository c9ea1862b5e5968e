/*
 * Builds a table ranking EC classes by how many metabolites their reactions are essential for.
 * mapHRtoText parses a resource bundled next to the class. Each of its lines links every HR id it
 * contains to the text in braces plus a PMID word. run() reads a user-chosen report of lines
 * "metabolite<TAB>essentials: HRxxx_suffix …" and groups the metabolites by reaction id. It then
 * resolves each id to a dataset and an EC class, emits one row per EC class name, and shows the
 * table and writes it to a file.
 */
package pelnora.christo.metannogen.hergoGroup;

import pelnora.christo.ByteArray;
import pelnora.christo.ChMsg;
import pelnora.christo.ChTextField;
import pelnora.christo.ChTokenizer;
import pelnora.christo.metannogen.Dataset;
import pelnora.christo.metannogen.EC_Class;
import pelnora.christo.metannogen.MetannogenStatics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static pelnora.christo.ChUtils.*;

public class EssentialReactionsRankedTable implements Runnable {
	public static Map<String, String> mapHRtoText() {
		Map<String, String> map=new HashMap();
		ByteArray rsc=readBytes(rscAsStream(0, withoutLastComponent(EssentialReactionsRankedTable.class.getName(), '.'), "EssentialReactionsRankedTable.rsc"));
		int[] lineEnds=rsc.getLineEnds();
		byte[] cc=rsc.getBytes();
		ChTokenizer tok=new ChTokenizer();
		for (int iL=0; iL<lineEnds.length; iL++) {
			// text0 is the first byte after the previous line end; text1 is derived with prev from
			// the end of this line.
			int text0=iL==0? 0 : 1+lineEnds[iL-1], text1=1+prev(14, cc, lineEnds[iL]-1, text0-1);
			int id0=nxt(14, cc, text0, text1);
			// Lines shorter than 4 bytes from id0 are skipped.
			if (text1-id0<4) continue;
			String pmid=wordAt(strstr(64, "PMID", cc, id0, text1), rsc), description=rsc.newString(1+strchr('{', cc, id0, text1), strchr('}', cc, id0, text1));
			// Prints lines lacking a PMID as a diagnostic.
			if (sze(pmid)==0)  putln(pmid+" "+description);
			tok.setText(cc, id0, text1);
			while (tok.nextToken()) {
				String s=tok.asString();
				// Every HR id on a line gets the same value "description<TAB>pmid"; an id seen
				// again on a later line overwrites the earlier entry.
				if (s.startsWith("HR") && is(3, s, 2)) map.put(s, description+"\t"+pmid);
			}
		}
		return map;
	}
	public static void main(String[] args) throws Exception  {
		// Only parses the resource; the map is discarded.
		mapHRtoText();
	}

	public void run() {
		String dir="/nfs/sysbio/Forschung/HepatoNet/Hepsimulations/Essentiality/Hep55pure/central/";
		String name="essentials-report.txt";
		ChTextField tf=new ChTextField(dir+name, 2<<20).saveInFile("rechnungenEssentiality");
		ChMsg.msgDialog(0, vBhB("Gib bitte ein text-file mit dem Format <pre>\n ...\n ATP\t essentials: HR00221_cyto HR00582_cyto HR00644_cyto HR00674_cyto HR01931_cyto HR01951_cyto HR01952_cyto \n dTTP\tessentials: HR00221_cyto HR00381_cyto HR00594_cyto HR00832_cyto HR01047_cyto HR01048_cyto HR01117_cyto HR01170_cyto HR01171_cyto HR01176_cyto\n\n ...\n</pre> ein", tf));
		File f=file(toStrgTrim(tf));
		ByteArray by=readBytes(f);
		if (sze(by)==0) {
			error("Could not read "+f);
			return;
		}
		int[] lineEnds=by.getLineEnds();
		byte[] cc=by.getBytes();
		ChTokenizer tok=new ChTokenizer();
		Map<String, List<String>> reactFileMetabs=new HashMap();
		for (int iL=0; iL<lineEnds.length; iL++) {
			int text0=iL==0? 0 : 1+lineEnds[iL-1], text1=lineEnds[iL];
			int t=strchr('\t', cc, text0, text1);
			// Lines without a tab, such as blank lines, are ignored.
			if (t<0) continue;
			String metabolite=by.newString(text0,t);
			tok.setText(cc, t+1, text1);
			while (tok.nextToken()) {
				// "HR00221_cyto" becomes "HR00221", so the same reaction in different suffixed
				// forms is counted under one key.
				String reactId=withoutLastComponent(tok.asString(), '_');
				if (!reactId.startsWith("HR")) continue;
				List<String> metabs=reactFileMetabs.get(reactId);
				if (metabs==null) reactFileMetabs.put(reactId, metabs=new ArrayList());
				adUniq(metabolite,metabs);
			}
		}
		ByteArray tableBuf=new ByteArray(99999);
		List<String> ec=new ArrayList();
		Set<String> ecAllDone=new HashSet();
		Map<String, String> hrToText = mapHRtoText();
		for (Map.Entry<String, List<String>> e : entryArry(reactFileMetabs)) {
			String hrId=e.getKey();
			List<String> metabs=e.getValue();
			if (metabs==null) continue;
			Dataset d=get(0, MetannogenStatics.getDatasetsForID(hrId), Dataset.class);
			ec.clear();
			// Only EC tokens accepted by looks(1, …) are kept, and only the first one is used.
			if (d!=null) for (String s : splitTokns(0, d.getField("EC"))) { if (looks(1, s)) ec.add(s);}
			String ecNum=(String) get(0, ec);
			if (ecNum==null) continue;
			EC_Class ecClass = MetannogenStatics.networks_ecForID(ecNum);
			if (ecClass==null) continue;
			String pmid=hrToText.get(hrId);
			String ecName=ecClass.getName();
			// Only the first reaction met for an EC class name produces a row. Entries come from a
			// HashMap, so which reaction that is follows its unspecified iteration order.
			if (!ecAllDone.contains(ecName)) {
				ecAllDone.add(ecName);
				tableBuf.append(ecName+"\t"+sze(metabs)+"\t");
				// A missing text is replaced by a single tab, keeping the row at the same column
				// count as "description<TAB>pmid". Rows end in CRLF.
				tableBuf.append(pmid!=null?pmid:"\t").append("\r\n");
			}
		}
		String name2="~/tmp/EssentialReactionsRankedTable.txt";
		MetannogenStatics.viewText(tableBuf, name2);
		wrte(file(name2),tableBuf);
	}
}
