/*
 * Holds the program's shared state in static fields: the networks, the active and deleted
 * datasets, the dictionaries, the datasets source, the Clicked and Bookmarks lists and the panel
 * of open dataset views, with lookups built on them. Metannogen.main fills most fields before the
 * frame is made, and later calls read them. The dictionary-mapped network copies are cached per
 * network until the cache is cleared.
 */
package pelnora.christo.metannogen;

import pelnora.christo.AsciiView;
import pelnora.christo.ByteArray;
import pelnora.christo.ChButton;
import pelnora.christo.ChReloadable;
import pelnora.christo.ChUtils;
import pelnora.christo.UniqueList;
import pelnora.christo.metannogen.reloadable.ORIGINAL_DatasetView;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** The program's state. */
public class MetannogenStatics {
	/**
	 * Filled in file-name order, so network lookups return the first match in that order.
	 */
	static final List<MReactionCollection> NETWORKS=new ArrayList();
	/**
	 * Index 0 holds the active datasets, 1 the deleted ones; UniqueList.add skips a dataset
	 * already in that list.
	 */
	private static final UniqueList<Dataset>[] DATASETS=new UniqueList[]{new UniqueList(Dataset.class),new UniqueList(Dataset.class)};
	static Map dictSpecies=new HashMap(), dictCompartments=new HashMap(), dictReplaceWhileTyping=new HashMap();
	/**
	 * Each entry keeps the species mapping it was built with; Metannogen.main clears the map on
	 * each load.
	 */
	static final Map<MReactionCollection,ReactionCollection> IDENTICAL=new HashMap();
	static File fileDatasets;
	static URL urlDatasets;
	static String[] datasetForms=ChUtils.NO_STRING;
	static boolean anno;
	static final DefaultListModel CLICKED=new DefaultListModel(), BOOKMARKS=new DefaultListModel();
	/**
	 * Vertical box of dataset views; index 0 is the top.
	 */
	private static final JComponent PANEL=Box.createVerticalBox();
	private static DatasetView focused;
	private static ChButton togAutoreplace;
	private static ChReloadable reloadableDatasetView;

	public static MReactionCollection[] getNetworks(){return NETWORKS.toArray(new MReactionCollection[0]);}
	/** The network whose file name contains "kegg". */
	public static MReactionCollection getNetworkKegg(){
		// The match ignores case, and the first such network in list order wins.
		for(MReactionCollection n:NETWORKS) if (n.name.toLowerCase().contains("kegg")) return n;
		return null;
	}
	/**
	 * A species without a dictionary entry keeps its own ID.
	 */
	static String speciesID(String s){return String.valueOf(dictSpecies.getOrDefault(s,s));}
	/** Copies of the reactions with species IDs mapped by the species dictionary; parent = original. */
	public static ReactionCollection getNetworkMapIdenticalMetabolites(MReactionCollection n){
		// Returns null for a null network. The species map is copied unchanged and only the
		// species inside reactions are mapped; each copy's parent is the network reaction.
		return n==null ? null : IDENTICAL.computeIfAbsent(n,x->{
			final ReactionCollection rc=new ReactionCollection();
			rc.species.putAll(n.species);
			for(MReaction r:n.reactions.values()) rc.reactions.put(r.getID(),r.map(r.getID(),MetannogenStatics::speciesID));
			return rc;
		});
	}
	public static EC_Class networks_ecForID(String ec){
		for(MReactionCollection n:NETWORKS) if (n.enzymes.containsKey(ec)) return n.enzymes.get(ec);
		return null;
	}
	public static String dirKeggData(){return ChUtils.dirSettings()+"/kegg";}

	/** 0: active, 1: deleted datasets. */
	public static List<Dataset> vDatasets(int i){return DATASETS[i];}
	public static List<Dataset> vDatasets(){return DATASETS[0];}
	public static Dataset[] getDatasets(){return DATASETS[0].toArray(new Dataset[0]);}
	/**
	 * A deletion moves a dataset between the lists and so raises both counts.
	 */
	public static int getDatasets_modificationCount(){return DATASETS[0].getModificationCount()+DATASETS[1].getModificationCount();}
	/** Distinct values of a field, sorted. */
	public static UniqueList getDatasetFieldValues(int i){
		// The TreeSet sorts and drops repeats first; values b, a, b give [a, b].
		final TreeSet<String> s=new TreeSet();
		for(Dataset d:DATASETS[0]) s.add(d.getField(i));
		final UniqueList v=new UniqueList(String.class);
		v.addAll(s);
		return v;
	}
	public static Dataset[] getDatasetsForID(String id){return DATASETS[0].stream().filter(d->d.getID().equals(id)).toArray(Dataset[]::new);}
	public static void deleteDatasets(Dataset[] dd,long opts){for(Dataset d:dd) if (DATASETS[0].remove(d)) DATASETS[1].add(d);}
	/** Null when the datasets come from a URL. */
	public static File getFileDatasets(){return fileDatasets;}
	public static URL[] getUrlsDatasets(){return urlDatasets==null ? new URL[0] : new URL[]{urlDatasets};}
	/**
	 * The URL is the datasets URL, '/' and the ID, or null when loading from a file.
	 */
	public static URL getUrlForDataset(Dataset d){return urlDatasets==null ? null : ChUtils.url(urlDatasets+"/"+d.getID());}

	public static Map getDictionarySpecies(){return dictSpecies;}
	public static Map getDictionaryCompartments(){return dictCompartments;}
	public static Map getDictionaryReplaceWhileTyping(){return dictReplaceWhileTyping;}
	/** Species ID to name, over all networks. */
	public static Map getDictionarySpeciesNames(){
		final Map m=new HashMap();
		// When several networks hold the same ID, the later network's name wins.
		for(MReactionCollection n:NETWORKS) for(MSpecies s:n.species.values()) m.put(s.getID(),s.getName());
		return m;
	}
	public static Map mapMetaboliteNameToID(){
		final Map m=new HashMap();
		// Inverts ID to name; of two IDs with the same name, the one visited last in HashMap order
		// is kept.
		getDictionarySpeciesNames().forEach((k,v)->m.put(v,k));
		return m;
	}
	public static ChButton togAutoreplace(){
		if (togAutoreplace==null) {
			// Made on first call and shared, so every caller gets the same toggle, selected at
			// start.
			togAutoreplace=new ChButton("AUTOREPLACE").t("Replace names by IDs while typing").tog();
			togAutoreplace.setSelected(true);
		}
		return togAutoreplace;
	}
	public static Dataset getFocusedDataset(){return focused==null ? null : focused.getDataset();}
	public static void setFocusedDatasetView(DatasetView dv){focused=dv;}
	/**
	 * Metannogen.main compares each dataset's scientist field with this name to decide
	 * editability.
	 */
	public static String getScientistName(){return System.getProperty("user.name");}
	public static boolean isAnno(){return anno;}
	public static String getWorkingModeAD(){return anno ? "annotation" : "dataset";}
	public static String getWorkingModeADs(){return getWorkingModeAD()+"s";}
	public static String[] getDatasetForms(){return datasetForms;}

	public static JComponent getDatasetViewPanel(){return PANEL;}
	public static ChReloadable reloadableDatasetView(){
		// Made on first use and reused for every new dataset view.
		if (reloadableDatasetView==null) reloadableDatasetView=new ChReloadable(ORIGINAL_DatasetView.class);
		return reloadableDatasetView;
	}
	/** Opens a view per dataset on top of the dataset view panel; addToList adds those not yet in the datasets. */
	public static void viewDataset(boolean front,boolean addToList,Dataset... dd){
		for(Dataset d:dd){
			// A dataset in the deleted list is not put back into the active list, and one already
			// active is skipped by UniqueList.add.
			if (addToList && !vDatasets(1).contains(d)) vDatasets().add(d);
			final DatasetView v=d.getDatasetView();
			// An open view is reused: Swing's add takes it from its old place first, then puts it
			// at index 0, the top.
			PANEL.add((Component)(v!=null ? v : reloadableDatasetView().newInstance(d)),0);
		}
		// Revalidating and repainting make the changed panel lay out and show again.
		PANEL.revalidate();
		PANEL.repaint();
	}
	/**
	 * The shown text gets the same clickable references as other text components.
	 */
	public static void viewText(Object text,String title){enableReferences(new AsciiView(new ByteArray(99).append(text)).showInFrame(title),0);}
	/** A click on a dataset ID opens that dataset; on a network reaction or species it goes to "Clicked". */
	public static void enableReferences(JComponent tc,long opts){
		tc.addMouseListener(new MouseAdapter(){
			@Override public void mouseClicked(MouseEvent e){
				final String s=((JTextComponent)tc).getText();
				// a and b move outward from the clicked offset while the test on each neighbouring
				// char holds, and the span between them is the clicked text.
				int a=((JTextComponent)tc).viewToModel2D(e.getPoint()), b=a;
				while(ChUtils.is(10,s,a-1)) a--;
				while(ChUtils.is(10,s,b)) b++;
				// Every dataset with that ID opens; when none has it, the matching network objects
				// go to Clicked.
				final Dataset[] dd=getDatasetsForID(s.substring(a,b));
				if (dd.length>0) viewDataset(true,false,dd);
				else intoTreeClicked(getObjectsForText(s.substring(a,b)));
			}
		});
	}
	/** The species and reaction with ID s, and the reactions holding s. */
	public static Object[] getObjectsForText(String s){
		final List v=new ArrayList();
		for(MReactionCollection n:NETWORKS){
			ChUtils.adUniq(n.species.get(s),v);
			ChUtils.adUniq(n.reactions.get(s),v);
			// s must equal a species term exactly as written in the equation, so a term with an
			// '@' compartment does not match its bare name.
			for(MReaction r:n.reactions.values()) if (r.species().contains(s)) ChUtils.adUniq(r,v);
		}
		return v.toArray();
	}
	/**
	 * Objects already in Clicked are not added again, and the order of first arrival is kept.
	 */
	public static void intoTreeClicked(Object[] oo){for(Object o:oo) if (!CLICKED.contains(o)) CLICKED.addElement(o);}
	public static void addToBookmarks(Object o,int opts){if (!BOOKMARKS.contains(o)) BOOKMARKS.addElement(o);}
}
