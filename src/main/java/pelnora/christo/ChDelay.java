/*
 * Revalidates and repaints a component once, after a delay, on a non-repeating Swing timer.
 */
package pelnora.christo;

import java.awt.Component;

import javax.swing.Timer;

public class ChDelay {
	/** Revalidates and repaints c after ms. */
	public static void revalidate(Component c,long ms){
		if (c==null) return;
		final Timer t=new Timer((int)ms,e->{c.revalidate();c.repaint();});
		t.setRepeats(false);
		t.start();
	}
}
