/*
 * Annotates free text line by line with the names of reaction or species IDs that it contains,
 * looking them up in every loaded network. annotateReactionOrMetaboliteGUI takes lines from a text
 * area in a dialog, runs annotateReactionOrMetabolite on its bytes and shows the result in a text
 * view with references enabled.
 */
package pelnora.christo.metannogen;

import pelnora.christo.AsciiView;
import pelnora.christo.ByteArray;
import pelnora.christo.ChMsg;
import pelnora.christo.ChTextArea;
import pelnora.christo.ChTokenizer;
import pelnora.christo.ChUtils;

import java.util.Map;

public class TextListUtils {
  public static void annotateReactionOrMetaboliteGUI() {
    // Created once and kept in a static field, so text entered earlier is still there when the
    // dialog opens again.
    if (taAnno==null) taAnno=new ChTextArea("").saveInFile("annotateReactionOrMetaboliteGUI");

    ChMsg.msgDialog(0L,ChUtils.newCNSEW(ChUtils.scrllpn(0L, taAnno,ChUtils.dim(600,500)),
                            "Adding  reaction/metabolite names",
                            "Please Enter a text lines. I will add the names for reaction or metabolite IDs",
                            null, null));

    // Annotation reads the text area's bytes after the dialog call returns.
    AsciiView av=new AsciiView(annotateReactionOrMetabolite(taAnno.tools().byteArray(), 0L));
    MetannogenStatics.enableReferences(av.showInFrame("Adding reaction/metabolite names"),0L);
  }
  private static ChTextArea taAnno;

  public static ByteArray annotateReactionOrMetabolite(final ByteArray ba, long opts){

    final int txtLen=ba.getEnd();
    final int[]lineEnds=ba.getLineEnds();
    final byte[]bb=ba.getBytes();
    final ByteArray btxt=new ByteArray(txtLen*3);
    final ChTokenizer tok=new ChTokenizer();
    for(int lm=0;lm<lineEnds.length;lm++){
      // Adding 1 to the previous line end skips that line's newline. With lineEnds {5,11}, the
      // second line starts at 6 and ends at 11.
      final int start=lm==0 ? 0 : lineEnds[lm-1]+1, end=lineEnds[lm];
      btxt.append(bb,start,end).append('\t');
      tok.setText(bb, start, end);
      MReaction r=null;
      MObject sp=null;
      Dataset[] tokenDatasets=null;
      // The first reaction, species and datasets found among the tokens of the line are used
      while(tok.nextToken()){
        final String t=tok.asString();
        // Every token is checked against all networks. The null checks keep the first reaction and
        // the first species found, across both tokens and networks.
        for(MReactionCollection net:MetannogenStatics.getNetworks()){
          final Map<String,MReaction> id2r=net.getMapId2Reaction();
          final Map<String,MSpecies> map=net.getMapId2SpeciesApplyDict();
          if (r==null) r=id2r.get(t);  if (sp==null) sp=map.get(t);
        }
        // Keeps the datasets of the first token that has any, and later tokens do not replace
        // them.
        if (ChUtils.sze(tokenDatasets)==0) tokenDatasets=MetannogenStatics.getDatasetsForID(t);
      }
      // When both a reaction and a species matched, the name shown is the reaction's.
      if (r!=null||sp!=null) {
        btxt.append(" *** ").append((r!=null? r : sp).getName()).append(" *** ");

        if (r!=null) { btxt.append(r.toText(64L));
          final Dataset[]dss=MetannogenStatics.getDatasetsForID(r.getID());
          if (dss.length>0) { btxt.append('\t');
            // Each dataset listed for the reaction is tagged in upper case when it is accepted and
            // in lower case otherwise.
            for (Dataset ds:dss) btxt.append(ds.isAccepted() ? " DATASET:" : " dataset:").append(ds.getID());
          }
        }
      }  else if (tokenDatasets!=null) {
        for(Dataset d:tokenDatasets) {
          btxt.append("    *** DATASET#"+d.getID()).append("   ");
          final String equation=d.getField("equation");
          btxt.append(MReaction.equationHumanReadable(new ByteArray(equation),false));
        }
      }
      // Writes exactly one output line per input line, even when nothing matched.
      btxt.append('\n');
    }
    return btxt;
  }

}
