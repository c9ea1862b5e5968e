/*
 * Builds the main window: a left tab pane with the pathway tree and the Clicked and Bookmarks
 * lists, a right scroll pane holding the shared dataset view panel, and a Datasets menu of tools.
 * One mouse listener is shared by the tree and both lists, so a double click on a dataset opens
 * its view.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChFrame;
import pelnora.christo.ChJTree;
import pelnora.christo.ChUtils;
import pelnora.christo.metannogen.datasetConversion.GetRidOfGenericCompartments;
import pelnora.christo.metannogen.hergoGroup.EssentialReactionsRankedTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

/** The main window: tabs Pathways, Clicked, Bookmarks; the dataset views; the Datasets menu. */
public class MetannogenFrame extends ChFrame {
	/**
	 * Static so other code reaches the tree through getTreeDatasetsPW; each new frame replaces it.
	 */
	private static ChJTree treeDatasetsPW;
	public static ChJTree getTreeDatasetsPW(){return treeDatasetsPW;}
	/** A double click on a dataset opens it. */
	private static final MouseAdapter OPEN=new MouseAdapter(){
		@Override public void mouseClicked(MouseEvent e){
			// A JTree gives its last selected node; any other source is taken as a JList and gives
			// its selected value.
			final Object c=e.getSource(), o=c instanceof JTree ? ((JTree)c).getLastSelectedPathComponent() : ((JList)c).getSelectedValue();
			// Only a double click on a Dataset opens it; the view goes on top of the panel and the
			// dataset is not added to the dataset list.
			if (e.getClickCount()==2 && o instanceof Dataset) MetannogenStatics.viewDataset(true,false,(Dataset)o);
		}
	};
	private static JList list(DefaultListModel m){final JList l=new JList(m);l.addMouseListener(OPEN);return l;}
	public MetannogenFrame(){
		super("Metannogen");
		final ChJTree tree=new ChJTree(new DatasetsByPathway(),"CC$$PJTC");
		tree.addMouseListener(OPEN);
		treeDatasetsPW=tree;
		final JTabbedPane tabs=new JTabbedPane();
		tabs.setPreferredSize(ChUtils.dim(250,600));
		tabs.add("Pathways",ChUtils.scrllpn(tree));
		tabs.add("Clicked",ChUtils.scrllpn(list(MetannogenStatics.CLICKED)));
		tabs.add("Bookmarks",ChUtils.scrllpn(list(MetannogenStatics.BOOKMARKS)));
		final JMenu m=new JMenu("Datasets");
		final String[] names={"Suggest transporters","Get rid of generic compartments","Add reaction/metabolite names","Essential reactions ranked table","Map KEGG orthologs to ENSG"};
		// Actions pair with names by index, so both arrays must stay the same length; the ortholog
		// mapping runs on its own thread, the others on the event thread.
		final Runnable[] rr={()->new SuggestTransporters().run(),()->new GetRidOfGenericCompartments().run(),TextListUtils::annotateReactionOrMetaboliteGUI,
			()->new EssentialReactionsRankedTable().run(),()->new Thread(new MapEnsgKO()).start()};
		// The entry is copied to a final local because the lambda cannot capture the changing loop
		// index.
		for(int i=0;i<rr.length;i++) {final Runnable r=rr[i];m.add(names[i]).addActionListener(e->r.run());}
		final JMenuBar mb=new JMenuBar();
		mb.add(m);
		setJMenuBar(mb);
		ad(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,tabs,ChUtils.scrllpn(0,MetannogenStatics.getDatasetViewPanel(),ChUtils.dim(750,600))));
		// Closing this window exits the program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		shw(0);
	}
}
