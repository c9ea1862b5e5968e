/*
 * GUI tests that start the full program once on the example data and drive the main window, job
 * windows and dataset views through clicks, key and mouse events and menu commands. Each test
 * checks datasets and shown text afterwards. All tests share one program and its data, so a change
 * made by one test stays for the rest. undockMenus is ordered to run last, and fresh makes
 * editable datasets outside the list so that edits leave the listed ones alone.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChButton;
import pelnora.christo.ChJList;
import pelnora.christo.ChUtils;
import pelnora.christo.metannogen.datasetConversion.GetRidOfGenericCompartments;
import pelnora.christo.metannogen.hergoGroup.EssentialReactionsRankedTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.*;
import static pelnora.christo.metannogen.Home.*;

/** The jobs as the main window and the dataset views start them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WindowTest {
	static MetannogenFrame frame;
	@BeforeAll static void startProgram() throws Exception{
		System.setProperty("myComputer","true");
		// Two forms separated by "///"; datasetFormsAndTheirHelp expects the first one.
		final File forms=File.createTempFile("forms",".txt");
		Files.writeString(forms.toPath(),"FORM ONE\n///\nFORM TWO\n");
		start("-datasetForms="+forms);
		frame=(MetannogenFrame)win("Metannogen");
	}
	/** An editable dataset that is not in the list, with its view. */
	static AbstractDatasetView fresh(String equation,String comments) throws Exception{
		// Twelve columns: ID X, the equation at 3 (overwritten next) and the comments at 4. The
		// dataset is built directly, not loaded, so it is not in the list.
		final Dataset d=new Dataset(new String[]{"X","","","equation",comments,"","","","","","",""});
		d.setField("equation",equation);
		d.setEditable(true);
		return view(d);
	}
	/**
	 * Finds the first component, in depth-first order, whose text is exactly this.
	 */
	static JTextComponent field(AbstractDatasetView v,String text){return find(v,JTextComponent.class,t->t.getText().equals(text));}

	@Test void startShowsTabsMenuAndData(){
		final JTabbedPane t=find(frame,JTabbedPane.class,x->true);
		assertEquals("Pathways Clicked Bookmarks",t.getTitleAt(0)+" "+t.getTitleAt(1)+" "+t.getTitleAt(2));
		assertEquals(5,frame.getJMenuBar().getMenu(0).getItemCount());
		assertEquals("hexokinase",MetannogenStatics.networks_ecForID("2.7.1.1").getName());
		assertEquals("cyto",MetannogenStatics.getDictionaryCompartments().get("c"));
		assertEquals("Glycolysis",get("R00299").getField(11));
	}
	@Test void pathwayTreeIsRebuiltAndOpensDatasets() throws Exception{
		final JTree tree=MetannogenFrame.getTreeDatasetsPW();
		// Row 0 is the pathway of R00299.
		assertEquals("Glycolysis",tree.getPathForRow(0).getLastPathComponent().toString());
		final Dataset d=get("HR00221");
		edt(()->d.setField("pathway","Lipids"));
		// Moving HR00221 to Lipids rebuilds the tree to three rows, with Lipids second.
		assertTrue(await(()->tree.getRowCount()==3 && "Lipids".equals(tree.getPathForRow(1).getLastPathComponent().toString())));
		edt(()->{
			tree.expandRow(1);
			// After Lipids is expanded, row 2 is its first entry; the click count of 2 makes a
			// double click, which opens the view.
			tree.setSelectionRow(2);
			tree.dispatchEvent(new MouseEvent(tree,MouseEvent.MOUSE_CLICKED,0,0,5,5,2,false));
		});
		assertNotNull(d.getDatasetView());
	}
	@Test void suggestTransportersMakesANewDataset() throws Exception{
		edt(()->new SuggestTransporters().run());
		final Frame f=win("SuggestionsForTransporter");
		// Selecting the first suggestion and pressing ND creates TC00005 from it.
		edt(()->{find(f,ChJList.class,x->true).setSelectedIndex(0);button(f,"ND").doClick();});
		final Dataset d=get("TC00005");
		assertEquals("C00005_peroxy <=> C00005_cyto",d.getField(3));
		assertEquals(MetannogenStatics.getScientistName(),d.getField("scientist"));
		assertTrue(d.isEditable());
		assertNotNull(d.getDatasetView());
	}
	@Test void genericCompartmentsConvertAndUndo() throws Exception{
		edt(()->new GetRidOfGenericCompartments().run());
		final Frame f=win("GetRidOfGenericCompartments");
		// The listing shows each generic equation above its converted form.
		assertTrue(find(f,JTextArea.class,x->true).getText().contains("C00022@A <=> C00022@B\nC00022@c <=> C00022@m"));
		final Dataset d=get("TC00022");
		// Opening the view first lets the test check that Convert also updates the shown field.
		view(d);
		edt(()->button(f,"Convert").doClick());
		assertEquals("C00022@c <=> C00022@m",d.getField(3));
		assertNotNull(field((AbstractDatasetView)d.getDatasetView(),"C00022@c <=> C00022@m"));
		edt(()->button(f,"Undo").doClick());
		assertEquals("C00022@A <=> C00022@B",d.getField(3));
	}
	@Test void essentialReactionsRankedTable() throws Exception{
		final Path report=Path.of(home.getPath(),"report.txt"), saved=Path.of(home.getPath(),".pelnora/saved/rechnungenEssentiality");
		Files.writeString(report,"ATP\tessentials: HR00221_cyto R1_c\ndTTP\tessentials: HR00221_cyto\n");
		Files.createDirectories(saved.getParent());
		// The saved setting holds the report's path; the OK answer confirms the dialog that the
		// job opens.
		Files.writeString(saved,report.toString());
		answer(JOptionPane.OK_OPTION);
		edt(()->new EssentialReactionsRankedTable().run());
		// HR00221 is essential in both report lines, so its row, named hexokinase, counts 2; R1
		// has no row.
		assertEquals("hexokinase\t2\t\t\r\n",Files.readString(Path.of(home.getPath(),"tmp/EssentialReactionsRankedTable.txt")));
		assertTrue(EssentialReactionsRankedTable.mapHRtoText().isEmpty());
	}
	@Test void contextMenuDeletesAndRescues() throws Exception{
		final Dataset d=get("R00200");
		final AbstractDatasetView v=view(d);
		final JPopupMenu p=popup(v);
		final ChButton del=button(p,"Delete dataset"), res=button(p,"Rescue deleted dataset");
		// Before the delete, only Delete is enabled.
		assertTrue(del.isEnabled() && !res.isEnabled());
		edt(del::doClick);
		menu(v,"CLONE_DATASET");
		// The deleted dataset moves from the list for 0 to the list for 1.
		assertTrue(MetannogenStatics.vDatasets(1).contains(d) && !MetannogenStatics.vDatasets(0).contains(d));
		popup(v);
		// After the popup is reopened, the states are swapped.
		assertTrue(res.isEnabled() && !del.isEnabled());
		// Set up before the click, because the rescue opens a modal dialog.
		answer(JOptionPane.OK_OPTION);
		edt(res::doClick);
		assertTrue(MetannogenStatics.vDatasets(0).contains(d));
	}
	@Test void listReactionsAlsoOnCtrlClick() throws Exception{
		final AbstractDatasetView v=view(get("TC00022"));
		popup(v);
		// With Ctrl held, the MENU command opens the List reactions window.
		edt(()->DatasetViewUtils.instance().actionPerformed(new ActionEvent(button(v,"MENU"),0,"MENU",ActionEvent.CTRL_MASK)));
		final String t=find(win("List reactions"),JTextArea.class,x->true).getText();
		assertTrue(win("List reactions").getWidth()>=700);
		assertTrue(t.contains("TC00022_cYm C00022_cyto <=> C00022_mito {compartment=cYm, dataset=TC00022 pyruvate transport} (transporter)"),t);
		// The text shows the expanded reaction of TC00022 and the generic equation of the dataset.
		assertTrue(t.contains("C00022@A <=> C00022@B\nd.isTransport()=true"),t);
	}
	@Test void originalTextAndOriginalEquation() throws Exception{
		final Dataset d=get("R00299");
		final AbstractDatasetView v=view(d);
		edt(()->d.setField("equation","changed"));
		menu(v,"ORIG");
		final JTextArea ta=find(win("R00299"),JTextArea.class,x->true);
		assertTrue(ta.getText().contains("FIELD equation\nC00002 + C00031 <=> C00008 + C00092\n"));
		// Every "FIELD" header is highlighted: n headers split the text into n+1 parts.
		assertEquals(ta.getText().split("\nFIELD ").length,ta.getHighlighter().getHighlights().length+1);
		// The label for the original equation is the component that the view stores under
		// KEY_NEEDS_REVALIDATE.
		final Component orig=ChUtils.gcp(AbstractDatasetView.KEY_NEEDS_REVALIDATE,v,Component.class);
		assertFalse(orig.isVisible());
		edt(()->button(v,"ORIG_EQ").doClick());
		// Toggling ORIG_EQ makes the label show with a real height; toggling again hides it.
		assertTrue(await(()->orig.isShowing() && orig.getHeight()>0));
		edt(()->button(v,"ORIG_EQ").doClick());
		assertFalse(orig.isVisible());
	}
	@Test void mtimeGoesAfterAll() throws Exception{
		final AbstractDatasetView v=fresh("","ab @all cd");
		edt(()->button(v,"MTIME").doClick());
		// MTIME puts "$MTIME=" and digits on a line of their own right after "@all", splitting "ab
		// @all cd".
		assertTrue(v.getDataset().getField(4).matches("ab @all\n\\$MTIME=\\d+\n cd"),v.getDataset().getField(4));
	}
	@Test void findCorrespondingRelatedAndBookmark() throws Exception{
		final Dataset d=get("R00299");
		final AbstractDatasetView v=view(d);
		// R00299 and R01786, the expected clicked set for both TREE and RELATED_OBJECTS.
		final String both="[R00299 ATP:D-glucose 6-phosphotransferase, R01786 ATP:alpha-D-glucose 6-phosphotransferase]";
		MetannogenStatics.CLICKED.clear();
		menu(v,"TREE");
		assertEquals(both,MetannogenStatics.CLICKED.toString());
		MetannogenStatics.CLICKED.clear();
		menu(v,"RELATED_OBJECTS");
		assertEquals(both,MetannogenStatics.CLICKED.toString());
		MetannogenStatics.CLICKED.clear();
		// An empty dataset relates to nothing.
		menu(fresh("",""),"RELATED_OBJECTS");
		assertTrue(MetannogenStatics.CLICKED.isEmpty());
		menu(v,"BOOKM");
		assertTrue(MetannogenStatics.BOOKMARKS.contains(d));
	}
	@Test void duplicateOpensAnEditableCopy() throws Exception{
		menu(view(get("R00299")),"CLONE_DATASET");
		// The copy's ID has _copy appended, and it keeps the name column.
		final Dataset c=get("R00299_copy");
		assertEquals("hexokinase",c.getField(1));
		assertTrue(c.isEditable());
		assertNotNull(c.getDatasetView());
	}
	@Test void datasetFormsAndTheirHelp() throws Exception{
		final AbstractDatasetView v=fresh("","");
		menu(v,"INSERT_FORM");
		// The text of the first form, up to "///", goes into the comments.
		assertEquals("FORM ONE",v.getDataset().getField(4));
		menu(v,"Simple dataset input masks");
		assertNotNull(win("Simple dataset input masks"));
	}
	@Test void validateDatasetScript() throws Exception{
		menu(fresh("C00002 => X1",""),"RUN");
		// C00002 is known and the equation has "=>", so the only message is about the unknown X1.
		assertEquals("No network knows the species X1.\n",find(win("ValidateDataset X"),JTextArea.class,x->true).getText());
	}
	@Test void customizedViewSourceIsCompiledAndDeleted() throws Exception{
		final JMenu pref=find(popup(fresh("","")),JMenu.class,m->m.getText().equals("Preferences"));
		edt(()->button(pref,"Edit source").doClick());
		final Frame f=win("CUSTOM_DatasetView");
		edt(()->{
			final JTextArea ta=find(f,JTextArea.class,x->true);
			// The changed label text shows which class built a view.
			ta.setText(ta.getText().replace("\"Original: \"","\"Before: \""));
			button(f,"Compile and apply").doClick();
		});
		// New views come from the compiled CUSTOM_DatasetView until its changed source is deleted.
		final Object custom=MetannogenStatics.reloadableDatasetView().newInstance(new Dataset(null));
		assertEquals("CUSTOM_DatasetView",custom.getClass().getSimpleName());
		assertNotNull(find((Component)custom,Component.class,c->c.toString().contains("text=Before: ")));
		edt(()->button(pref,"Delete changed source").doClick());
		assertEquals("ORIGINAL_DatasetView",MetannogenStatics.reloadableDatasetView().newInstance(new Dataset(null)).getClass().getSimpleName());
	}
	@Test void namesAreReplacedByIDs() throws Exception{
		final AbstractDatasetView v=fresh("ATP","");
		final JTextComponent eq=field(v,"ATP");
		// Typing a space after ATP replaces the name by its ID, and the document listener copies
		// the result into column 3.
		edt(()->{eq.setCaretPosition(3);eq.dispatchEvent(new KeyEvent(eq,KeyEvent.KEY_TYPED,0,0,KeyEvent.VK_UNDEFINED,' '));});
		assertEquals("C00002 ",v.getDataset().getField(3));
		// Called directly, the replacement turns names such as Pyr into IDs too.
		edt(()->{eq.setText("D-Glucose + Pyr");DatasetViewUtils.rplcNameById(eq);});
		assertEquals("C00031 + C00022",eq.getText());
		// With autoreplace toggled off nothing changes; it is toggled back on so later tests keep
		// it.
		edt(()->{MetannogenStatics.togAutoreplace().doClick();eq.setText("ATP");DatasetViewUtils.rplcNameById(eq);MetannogenStatics.togAutoreplace().doClick();});
		assertEquals("ATP",eq.getText());
	}
	@Test void f4KeyStrokes() throws Exception{
		// v is editable, while r's dataset was never made editable.
		final AbstractDatasetView v=fresh("","Swissprot:P1"), r=view(new Dataset(new String[]{"Y","","","","Swissprot:P1","","","","","","",""}));
		for(JTextComponent c:new JTextComponent[]{v.textFieldComments(),r.textFieldComments()}) edt(()->c.dispatchEvent(new KeyEvent(c,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_F4,KeyEvent.CHAR_UNDEFINED)));
		// F4 turns Swissprot:P1 into UNIPROT:P1 only in the editable view.
		assertEquals("UNIPROT:P1",v.getDataset().getField(4));
		assertEquals("Swissprot:P1",r.getDataset().getField(4));
	}
	@Test void highlightedWords() throws Exception{
		final AbstractDatasetView v=fresh("C00002 => C00008","$HL=\"C00002 #ff0000 C00008\"");
		final JTextComponent eq=field(v,"C00002 => C00008");
		// Focus gain marks the dataset as focused before highlighting, so both words get a
		// highlight.
		edt(()->eq.dispatchEvent(new FocusEvent(eq,FocusEvent.FOCUS_GAINED)));
		final Highlighter.Highlight[] h=eq.getHighlighter().getHighlights();
		assertEquals(2,h.length);
		// C00002 comes before the colour token and stays yellow; C00008 comes after #ff0000 and is
		// red.
		assertEquals(Color.YELLOW,((DefaultHighlighter.DefaultHighlightPainter)h[0].getPainter()).getColor());
		assertEquals(new Color(0xff0000),((DefaultHighlighter.DefaultHighlightPainter)h[1].getPainter()).getColor());
	}
	@Test @Order(Integer.MAX_VALUE) void undockMenus() throws Exception{
		final AbstractDatasetView v=fresh("","");
		final JMenu m=find(popup(v),JMenu.class,x->x.getText().equals("View"));
		// Dragging a menu undocks it into a window that takes the menu's title.
		edt(()->m.dispatchEvent(new MouseEvent(m,MouseEvent.MOUSE_DRAGGED,0,0,5,5,0,false)));
		final Frame f=win("View");
		assertNotNull(button(f,"ORIG"));
		edt(()->f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING)));
		// Closing that window puts the buttons back into the menu.
		assertNotNull(button(m,"ORIG"));
		final JMenu p=find(popup(v),JMenu.class,x->x.getText().equals("Preferences"));
		edt(()->p.dispatchEvent(new MouseEvent(p,MouseEvent.MOUSE_DRAGGED,0,0,5,5,0,false)));
		final JMenu c=find(win("Preferences"),JMenu.class,x->x.getText().equals("Customize Java source code"));
		edt(()->c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,MouseEvent.BUTTON1_DOWN_MASK,5,5,1,false,MouseEvent.BUTTON1)));
		// In the undocked Preferences window, pressing a submenu still opens its popup.
		assertTrue(c.isPopupMenuVisible());
	}
}
