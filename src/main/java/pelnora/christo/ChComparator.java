package pelnora.christo;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ChComparator {
	private static final Set SORTABLE=Collections.newSetFromMap(new WeakHashMap());
	/** Marks a list whose children a ChJTree shows sorted by toString. */
	public static void setSortable(List v){SORTABLE.add(v);}
	static boolean isSortable(Object v){return SORTABLE.contains(v);}
}
