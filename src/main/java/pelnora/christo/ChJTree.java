/*
 * Displays a tree built from a ChRunnable: the hidden root is whatever run(id,null) returns, each
 * List node has its elements as children, and anything else is a leaf. updateTreeLater reloads any
 * JTree on a one-shot timer and re-expands rows that were open before.
 */
package pelnora.christo;

import pelnora.christo.interfaces.ChRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Shows runnable.run(id,null) as root; a List's elements are its children, toString the label. */
public class ChJTree extends JTree {
	public ChJTree(ChRunnable r,String id){
		super(new TreeModel(){
			// Lists registered with ChComparator.setSortable are shown through a sorted copy, so
			// the caller's list keeps its own order.
			List children(Object o){
				if (!(o instanceof List)) return Collections.EMPTY_LIST;
				if (!ChComparator.isSortable(o)) return (List)o;
				final List v=new ArrayList((List)o);
				v.sort(Comparator.comparing(String::valueOf));
				return v;
			}
			public Object getRoot(){return r.run(id,null);}
			public Object getChild(Object p,int i){return children(p).get(i);}
			public int getChildCount(Object p){return children(p).size();}
			public boolean isLeaf(Object o){return !(o instanceof List);}
			public int getIndexOfChild(Object p,Object c){return children(p).indexOf(c);}
			public void valueForPathChanged(TreePath p,Object v){}
			public void addTreeModelListener(TreeModelListener l){}
			public void removeTreeModelListener(TreeModelListener l){}
		});
		setRootVisible(false);
		setShowsRootHandles(true);
		/* Asks for the root each second, so that the runnable can notice changes and reload the tree. */
		new Timer(999,e->getModel().getRoot()).start();
	}
	/**
	 * Identifies a row by depth and label, so expansion survives a reload that replaces node
	 * objects; equal labels at one depth share a key.
	 */
	private static String key(TreePath p){return p.getPathCount()+" "+p.getLastPathComponent();}
	/** Reloads the tree after ms, keeping expanded paths. */
	public static void updateTreeLater(int opts,JTree t,int ms){
		if (t==null) return;
		final Timer timer=new Timer(ms,e->{
			final Set<String> x=new HashSet();
			for(int i=0;i<t.getRowCount();i++) if (t.isExpanded(i)) x.add(key(t.getPathForRow(i)));
			final TreeModel m=t.getModel();
			// Removing the model and setting it again makes the tree rebuild its rows from the
			// model, which drops expansion state; the loop below restores it.
			t.setModel(null);
			t.setModel(m);
			for(int i=0;i<t.getRowCount();i++) if (x.contains(key(t.getPathForRow(i)))) t.expandRow(i);
		});
		timer.setRepeats(false);
		timer.start();
	}
}
