/*
 * A JTextArea that starts from a ByteArray's text, or empty text for null, and can store its text
 * under a key or show itself in a 700x500 scrolled frame.
 */
package pelnora.christo;

import javax.swing.JTextArea;

public class ChTextArea extends JTextArea {
	public ChTextArea(String s){super(s);}
	public ChTextArea(ByteArray b){this(b==null ? "" : b.toString());}
	public void t(ByteArray b){setText(b.toString());}
	public ChTextComponents tools(){return ChTextComponents.tools(this);}
	public ChTextArea saveInFile(String key){tools().saveInFile(key);return this;}
	public ChTextArea showInFrame(String title){
		new ChFrame(title).ad(ChUtils.scrllpn(0,this,ChUtils.dim(700,500))).shw(0);
		return this;
	}
}
