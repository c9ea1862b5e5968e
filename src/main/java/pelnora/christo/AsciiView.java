package pelnora.christo;

import java.awt.Font;

/** A monospaced text that can't be edited. */
public class AsciiView extends ChTextArea {
	public AsciiView(ByteArray b){
		super(b);
		setEditable(false);
		setFont(new Font(Font.MONOSPACED,Font.PLAIN,12));
	}
}
