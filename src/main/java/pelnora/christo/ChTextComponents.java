package pelnora.christo;

import java.awt.Color;
import java.io.File;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;

public class ChTextComponents {
	private final JTextComponent tc;
	private ChTextComponents(JTextComponent t){tc=t;}
	public static ChTextComponents tools(Object t){return new ChTextComponents((JTextComponent)t);}
	/** The current text. */
	public ByteArray byteArray(){return new ByteArray(tc.getText());}
	/** The text is loaded from dirSettings()/saved/KEY when it exists and written back on each change. */
	public void saveInFile(String key){
		final File f=ChUtils.file(ChUtils.dirSettings()+"/saved/"+key);
		final ByteArray b=ChUtils.readBytes(f);
		if (b!=null) tc.setText(b.toString());
		tc.getDocument().addUndoableEditListener(e->ChUtils.wrte(f,byteArray()));
	}
	/** Highlights the occurrences, with the rules of OccurInText. */
	public void highlightOccurrence(String needle,boolean[] before,boolean[] after,long opts,Color c){
		final int[] xy=OccurInText.find(0,needle.getBytes(ChUtils.ISO),byteArray(),before,after,null,null);
		for(int i=0;i<xy.length;i+=2) try{
			tc.getHighlighter().addHighlight(xy[i],xy[i+1],new DefaultHighlighter.DefaultHighlightPainter(c));
		}catch(BadLocationException e){}
	}
	public static void insertAtCaret(long opts,String text,JTextComponent tc){tc.replaceSelection(text);}
}
