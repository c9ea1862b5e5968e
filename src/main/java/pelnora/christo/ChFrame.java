package pelnora.christo;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ChFrame extends JFrame {
	public ChFrame(String title){super(title);}
	public ChFrame ad(Component c){getContentPane().add(c);return this;}
	/** Packs once, shows, brings to front. */
	public void shw(long opts){
		if (!isDisplayable()) pack();
		setVisible(true);
		toFront();
	}
	/** The frame already holding c, else a new one of 700x500. */
	public static ChFrame frame(String title,Component c,long opts){
		final Window w=SwingUtilities.getWindowAncestor(c);
		if (w instanceof ChFrame) return (ChFrame)w;
		c.setPreferredSize(ChUtils.dim(700,500));
		return new ChFrame(title).ad(c);
	}
}
