package pelnora.christo.metannogen;

public class MSearchReplace {
	public static class Hit {
		public String old, neu;
		public Dataset d;
		public int iField;
	}
	/** Sets field iField of d from old to neu where it still holds old. */
	public static void replace(Hit[] hits,byte[] x){for(Hit h:hits) set(h.d,h.iField,h.old,h.neu);}
	public static void undo(Hit[] hits){for(Hit h:hits) set(h.d,h.iField,h.neu,h.old);}
	private static void set(Dataset d,int i,String from,String to){if (from.equals(d.getField(i))) d.setField(Dataset.COLUMNS[i],to);}
}
