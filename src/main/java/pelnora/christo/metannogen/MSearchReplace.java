package pelnora.christo.metannogen;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JComponent;

public class MSearchReplace {
	public static class Hit {
		public String old, neu;
		public Dataset d;
		public int iField;
	}
	/** Sets field iField of d from old to neu where it still holds old. */
	public static void replace(Hit[] hits,byte[] x){for(Hit h:hits) set(h.d,h.iField,h.old,h.neu);}
	public static void undo(Hit[] hits){for(Hit h:hits) set(h.d,h.iField,h.neu,h.old);}
	/** An open view of d is replaced by a fresh one showing the new text. */
	private static void set(Dataset d,int i,String from,String to){
		if (!from.equals(d.getField(i))) return;
		d.setField(Dataset.COLUMNS[i],to);
		final JComponent p=MetannogenStatics.getDatasetViewPanel();
		final int k=Arrays.asList(p.getComponents()).indexOf(d.getDatasetView());
		if (k<0) return;
		p.remove(k);
		p.add((Component)MetannogenStatics.reloadableDatasetView().newInstance(d),k);
		p.revalidate();
		p.repaint();
	}
}
