/*
 * Rewrites generic compartment tags in dataset reaction texts. getReplacements works on field 3 of
 * each dataset whose first compartment contains 'Y' and whose reaction mentions @A. It splits
 * every compartment at 'Y' and replaces each @A with the left parts and each @B with the right
 * parts, producing Hit records. run() shows a preview with Convert and Undo buttons. Convert
 * recomputes the hits, applies them through MSearchReplace and keeps them for Undo.
 */
package pelnora.christo.metannogen.datasetConversion;

import pelnora.christo.AsciiView;
import pelnora.christo.ByteArray;
import pelnora.christo.ChButton;
import pelnora.christo.ChFrame;
import pelnora.christo.ChMap;
import pelnora.christo.OccurInText;
import pelnora.christo.metannogen.Dataset;
import pelnora.christo.metannogen.MSearchReplace;
import pelnora.christo.metannogen.MSearchReplace.Hit;
import pelnora.christo.metannogen.MetannogenStatics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import static pelnora.christo.ChUtils.*;

public class GetRidOfGenericCompartments implements ActionListener, Runnable{
	public Hit[] getReplacements(Dataset[] ds, ByteArray o) {
		List<Hit> hits = new ArrayList();
		for (Dataset d : ds) {
			String[] cc = d.getCompartments();
			String reactions = d.getField(3);
			boolean compYcomp = strchr('Y', get(0, cc))>0;
			// Sized 67 so that the chars 'A' (65) and 'B' (66) can index it directly.
			boolean[] aB = new boolean[67];
			for (char ii='A'; ii<'C'; ii++) {
				int b=reactions.indexOf("@"+ii);
				// Only the first indexOf match is tested, and a match at index 0 does not count.
				aB[ii]=  b>0 && !is(10, reactions, b+2);
			}
			final String errorPrefix="\u001b[45m\u001b[41mError\u001b[0m GetRidOfGenericCompartments "+reactions;
			if (aB['A']!=aB['B'] || aB['A']!=compYcomp) putln(errorPrefix+"\n  @A="+aB['A']+"  @B="+aB['B']+"  compYcomp="+compYcomp+"\n");
			if (!(compYcomp && aB['A'])) continue;
			// Index 0 collects the parts before 'Y' and index 1 the parts after it. A compartment
			// that does not split into exactly two parts is reported and added to neither list.
			List<String>[] lists = new List[]{new ArrayList(), new ArrayList()};
			for (String c : cc) {
				String[] part = splitStrg(c, 'Y');
				if (part.length==2) {
					lists[0].add(part[0]);
					lists[1].add(part[1]);
				} else {
					putln(errorPrefix+"\n  compYcomp=", cc);
				}
			}
			boolean isHit=false;
			ByteArray mod=new ByteArray(reactions);
			for (char ii='A'; ii<'C'; ii++) {
				int[] aa=OccurInText.find(0, ("@"+ii).getBytes(), mod, null, charClass(2), null, null);
				if (aa.length>0) {
					isHit=true;
					List<String> liste=lists[ii-'A'];
					// Example: compartments "aYb" and "cYd" give "@{ a c }" for @A and "@{ b d }"
					// for @B. A single compartment "aYb" gives just "@a".
					String replace="@{ "+joinAsStrg(liste.toArray(), " ")+" }";
					if (liste.size()==1) replace="@"+liste.get(0);
					// The start/end pairs are replaced from last to first, so a replacement of
					// different length does not shift offsets that have not been processed yet.
					for (int j=aa.length-2;j>=0;j-=2) {
						mod.replace(aa[j], aa[j+1], replace);
					}
				}
			}
			if (isHit) {
				Hit h=new Hit();
				h.old=reactions;
				h.neu=mod.newString();
				h.d=d;
				h.iField=3;
				if (o!=null) o.append(d).append(" ").append(joinAsStrg(cc, ",")).append("   ").append(reactions).append('\n').append(mod).append("\n\n");
				hits.add(h);
			}
		}
		// Reports when nothing matched but still returns the empty array.
		if (hits.size()==0) error("GetRidOfGenericCompartments no hits");
		return toArry(hits, Hit.class);
	}

	private Hit[] replaced;
	private final ChButton butReplace=new ChButton("Convert").li(this), butUndo=new ChButton("Undo").enabled(false).li(this);

	public void run() {
		ByteArray o=new ByteArray(9999);
		Hit[] rep = getReplacements(MetannogenStatics.getDatasets(), o);
		if (rep.length>0) {
			JComponent pn=newCNSEW(scrllpn(0,new AsciiView(o)), pnl("The following would be changed",smallHelpBut(this)), pnl(butReplace, butUndo), null, null);
			new ChFrame("GetRidOfGenericCompartments").ad(pn).shw(32768L);
		}
	}
	public void actionPerformed(ActionEvent a) {
		Object s=a.getSource();
		if (s==butReplace) {
			// Hits are computed again from the current datasets rather than taken from the
			// preview. They are stored in replaced so Undo can revert exactly these edits.
			Hit[] rep = getReplacements(MetannogenStatics.getDatasets(), null);
			MSearchReplace.replace(rep, NO_BYTE);
			butUndo.setEnabled(true);
			replaced= rep;
		}
		if (s==butUndo) MSearchReplace.undo(replaced);
	}
	/**
Splits a generic compartment at 'Y' when all educt and product compartments are empty, A or B. Results are cached.
	 */
	private final static Map<String,String[]> mapGenericC=new ChMap();
	public static String[] genericCompartmentSplitY(String reaction,String[] eductCompartm,String[] productCompartm) {
		// A 'Y' at index 0 is treated as absent.
		if (reaction==null || reaction.indexOf('Y')<1) return null;
		for (boolean educts : FALSE_TRUE) {
			for (String c : educts?eductCompartm:productCompartm) {
				if (sze(c)==0) continue;
				if (c.length()==1 && (c.charAt(0)=='A' || c.charAt(0)=='B')) continue;
				return null;
			}
		}
		String[]v=mapGenericC.get(reaction);
		// The cache key is the whole reaction string, so repeated calls return the same interned
		// array.
		if (v==null) mapGenericC.put(reaction, v=intrn(splitStrg(reaction, 'Y')));
		return v;
	}
}
