/*
 * A JList whose items come straight from the given array.
 */
package pelnora.christo;

import javax.swing.JList;

public class ChJList extends JList {
	public ChJList(Object[] items,long opts){super(items);}
}
