/*
 * Builds the editing form of one dataset: a label and a text component per column, with the
 * equation and comments as wrapping text areas. Every edit is written straight back into the
 * dataset. Focus and edits refresh the highlighting of the words that DatasetViewUtils lists. Key
 * and focus events go to DatasetViewUtils for F4 conversions and for replacing species names by
 * IDs, and both happen only while the field is editable.
 */
package pelnora.christo.metannogen.reloadable;

import pelnora.christo.ChButton;
import pelnora.christo.ChTextComponents;
import pelnora.christo.ChUtils;
import pelnora.christo.metannogen.AbstractDatasetView;
import pelnora.christo.metannogen.Dataset;
import pelnora.christo.metannogen.DatasetViewUtils;
import pelnora.christo.metannogen.MetannogenStatics;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The form of one dataset: a labelled text component per column. A changed copy of this source
 * (Preferences, Customize Java source code) is compiled as CUSTOM_DatasetView and used for the
 * views opened next.
 */
public class ORIGINAL_DatasetView extends AbstractDatasetView implements KeyListener, FocusListener {
	/**
	 * Indexed like Dataset.COLUMNS: index 3 is the equation and index 4 the comments.
	 */
	private final JTextComponent[] tt=new JTextComponent[Dataset.COLUMNS.length];
	public ORIGINAL_DatasetView(Dataset d){
		super(d);
		/* Shown only while the option is set: the toggle ORIG_EQ revalidates it. */
		final JLabel origEq=new JLabel("Original: "+d.getOriginalFields()[3]){
			// The option bit is read on every call, so the label follows the option without being
			// rebuilt.
			@Override public boolean isVisible(){return (DatasetViewUtils.getOptions()&DatasetViewUtils.OPTION_ORIGINAL_REACTION)!=0;}
		};
		// Stored on the view so the label can be found from it.
		putClientProperty(KEY_NEEDS_REVALIDATE,origEq);
		final JComponent rows=ChUtils.vBhB();
		for(int i=0;i<tt.length;i++){
			final int col=i;
			// Columns 3 and 4 get text areas of 2 and 4 rows; all other columns get one-line
			// fields. All are 40 columns wide.
			final JTextComponent t=tt[i]=i==3 || i==4 ? new JTextArea(d.getField(i),i==3 ? 2 : 4,40) : new JTextField(d.getField(i),40);
			if (t instanceof JTextArea) ((JTextArea)t).setLineWrap(true);
			// Read-only datasets give read-only fields, which also turns off F4 and name
			// replacement in keyPressed and focusLost.
			t.setEditable(d.isEditable());
			t.addKeyListener(this);
			t.addFocusListener(this);
			// Each edit copies the whole text into the dataset column. Highlighting is deferred
			// with invokeLater so it runs after the edit is done. col is copied from i because the
			// lambda needs an effectively final value.
			t.getDocument().addUndoableEditListener(e->{d.setField(Dataset.COLUMNS[col],t.getText());SwingUtilities.invokeLater(this::highlight);});
			final JLabel l=new JLabel(Dataset.COLUMNS[i]);
			l.setPreferredSize(ChUtils.dim(100,20));
			// The equation row stacks its text area above the origEq label and gets the ORIG_EQ
			// toggle. The comments row gets the MTIME button. Both buttons carry this view under
			// the key "DSV".
			rows.add(ChUtils.newCNSEW(i==3 ? ChUtils.vBhB(t,origEq) : t,null,null,
				i==3 ? new ChButton("ORIG_EQ").tog().t("Original equation").li(DatasetViewUtils.instance()).cp("DSV",ChUtils.weakRef(this))
				: i==4 ? new ChButton("MTIME").t("$MTIME").li(DatasetViewUtils.instance()).cp("DSV",ChUtils.weakRef(this)) : null,l));
		}
		// Name-to-ID replacement while typing is attached only to the equation, and only when the
		// dataset can be edited.
		if (d.isEditable()) tt[3].addKeyListener(DatasetViewUtils.keyLi_rplcNameById());
		add(ChUtils.pnl(DatasetViewUtils.newContextmenuButton(this),"DATASET#"+d.getID()),"North");
		add(rows);
	}
	public JTextComponent textFieldComments(){return tt[4];}
	/** The words of the focused dataset's $HL="..." in the comments; a colour token colours the words after it. */
	private void highlight(){
		// Only the view of the focused dataset highlights; other views keep what they had.
		if (MetannogenStatics.getFocusedDataset()!=getDataset()) return;
		// Clearing first makes words that are no longer listed lose their highlight.
		for(JTextComponent t:tt) t.getHighlighter().removeAllHighlights();
		// Words before any colour token are yellow.
		Color c=Color.YELLOW;
		for(Object o:DatasetViewUtils.getWordsToBeHighlighted()){
			if (o instanceof Color) c=(Color)o;
			else for(JTextComponent t:tt) ChTextComponents.tools(t).highlightOccurrence((String)o,null,null,0,c);
		}
	}
	public void focusGained(FocusEvent e){
		// The focused view must be set before highlight(), which otherwise returns at its first
		// check.
		MetannogenStatics.setFocusedDatasetView(this);
		highlight();
	}
	/**
	 * Leaving the equation field replaces species names in it by their IDs.
	 */
	public void focusLost(FocusEvent e){if (e.getSource()==tt[3] && tt[3].isEditable()) DatasetViewUtils.rplcNameById(tt[3]);}
	public void keyPressed(KeyEvent e){if (e.getKeyCode()==KeyEvent.VK_F4 && ((JTextComponent)e.getSource()).isEditable()) DatasetViewUtils.specialKeyStrokes(KeyEvent.VK_F4,(JTextComponent)e.getSource());}
	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}
}
