/*
 * Serves the dataset views in two roles: one shared instance handles the dataset context menu and
 * the Update button of the reaction list, and a second instance, used as a key listener, turns
 * typed names into IDs. Name replacement looks up the word before a space or '@' in three maps in
 * turn and then falls back to multi-word species names. The whole-text variant repeats this at
 * every word end. The popup, its Delete and Rescue buttons and the reaction-list panel are static
 * and built once, so a context-menu button must exist before any MENU event arrives. The class
 * also caches highlight tokens and holds an option bit that the views read.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChButton;
import pelnora.christo.ChDelay;
import pelnora.christo.ChFrame;
import pelnora.christo.ChMap;
import pelnora.christo.ChMsg;
import pelnora.christo.ChTextArea;
import pelnora.christo.ChTextComponents;
import pelnora.christo.ChUtils;
import pelnora.christo.HtmlUtil;
import pelnora.christo.metannogen.reloadable.ORIGINAL_DatasetView;
import pelnora.christo.metannogen.reloadable.ORIGINAL_ValidateDataset;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class DatasetViewUtils implements ActionListener,  KeyListener  {

	/**
	 * Index 0: action listener, index 1: key listener for replacing names by IDs.
	 */
	private static DatasetViewUtils  inst[]=new DatasetViewUtils[3];

 
	/**
	 * Shared listener for menu buttons. keyTyped ignores this instance, because only the one from
	 * keyLi_rplcNameById replaces names.
	 */
	public static  DatasetViewUtils  instance(){
		if (inst[0]==null) inst[0]=new DatasetViewUtils();
		return inst[0];
	}

	private DatasetViewUtils(){}

	/**
	 * A separate instance, so that keyTyped can tell by identity that it was registered for name
	 * replacement.
	 */
	public static  KeyListener  keyLi_rplcNameById(){
		if (inst[1]==null) inst[1]=new DatasetViewUtils();
		return inst[1];

	}

	/**
	 * Client property key. When it is set on a component, the whole-text replacement runs even
	 * while the autoreplace toggle is off.
	 */
	final static String KEY_RPLC_NAME_BY_ID="DVU$$KRNI";


	private static ChMap<String, String> mSpNam2IdLC;



	/**
	 * Tries a replacement at the text end and at each space or '@', walking from the end to the
	 * start. A replacement changes the length, so going backwards keeps the positions still to
	 * visit valid.
	 */
	public static void rplcNameById(final JTextComponent tc) {
		if (  
				!MetannogenStatics.togAutoreplace().s() 
				&&
			ChUtils.gcp(KEY_RPLC_NAME_BY_ID,tc)==null
			) return;
		
		final ByteArray ba= ChTextComponents.tools(tc).byteArray();
		final int mc=ba.getModificationCount();

		/* Try a replacement at every word end of the text. */
		final int e=ba.getEnd(); 
		for(int i=e+1;--i>=0; ){
			final char c=ChUtils.chrAt(i,ba);
			
			if (i==e ||  (c==' ' || c=='@') ) rplcNameById(ba, null, i);
		}		
		// Writes the text back only if some replacement changed the buffer. The CC$$NDE property
		// is set while setText runs and is removed afterwards.
		if (mc!=ba.getModificationCount()) try{ 
			ChUtils.pcp("CC$$NDE","",tc);
			tc.setText(ba.newString());
			ChUtils.pcp("CC$$NDE",null,tc);
		}catch(Throwable th){ChUtils.stckTrc(th);}	
	}
	

	/**
	 * Replaces the word ending at cp by the ID found in the dictionaries.
	 */
	private static void rplcNameById(ByteArray ba, final JTextComponent tc,final int cp) {
		// The whole-text pass (tc null) has checked the toggle and KEY_RPLC_NAME_BY_ID already.
		if (  tc!=null &&
				!MetannogenStatics.togAutoreplace().s() 
			) return;
		
	
		final byte[] b= ba.getBytes();
		final int e=ba.getEnd(); 
		final int mc=ba.getModificationCount();
		
		// The word end moves one step right when cp is on a word char followed by a space or '@'.
		// Example with "ab cd" (e=5): cp=1 gives 2, cp=5 gives 5, and cp=2 (the space) gives 2.
		byte c=ChUtils.get(cp, b);
		byte cn=ChUtils.get(cp+1, b);
		//IF before the caret is a word-end THEN use the char just after the caret

		final int iTmpWordEnd= cp < e && c!=' ' && c!='@' && (cn==' ' || cn=='@') ? cp+1 : cp; 

		if (iTmpWordEnd<2) return;

		/**
		 * position after the last char of the word
		 */
		int cpWordEnd= 
			ChUtils.mini(e,iTmpWordEnd);
		while (cpWordEnd>0 && (b[cpWordEnd-1]=='@' || b[cpWordEnd-1]==' ')) cpWordEnd--;

		/**
		 * position of first char of the word
		 */
		final int cpWordStart= ChUtils.prevE(2, ba, cpWordEnd-1, -1)+1;

		// The word runs from after the previous class-2 byte up to the end with trailing spaces
		// and '@' removed; an empty word stops here.
		final String wordN= ba.newString(cpWordStart,cpWordEnd  );
		// Key form for the lower-case species map; hyphens become underscores to match how that
		// map builds its keys.
		final String wordNLC= wordN.toLowerCase().replace('-', '_');
		if (ChUtils.sze(wordN)==0) return;


		// Replacement is tried only when the last char is in class 7, or when it is '+' directly
		// after a class-7 char.
		final boolean c7=ChUtils.is(7,b,cpWordEnd-1);
		final boolean lastCharIsPlus=!c7 && ChUtils.is(7,b,cpWordEnd-2) && '+'==ChUtils.chrAt(cpWordEnd-1,b);
		if (
			!c7 &&
			!(lastCharIsPlus)
			)  return;

		String newNameOrId=null,oldName=null;
		int replStart=-1;
		// Lookup order is replace-while-typing dictionary, then the lower-case species map (with
		// wordNLC), then the species dictionary. The first non-empty value that differs from the
		// word wins, so an entry that maps a word to itself falls through to the next map.
		for(int i=0;i<3;i++){
			if (newNameOrId!=null) break;
			final String v=(String)(
				i==0 ? MetannogenStatics.getDictionaryReplaceWhileTyping() :
					i==1 ? getMapSpeciesName2IdLC() :
				 MetannogenStatics.getDictionarySpecies()).get(i==1 ?  wordNLC : wordN);

			if (ChUtils.sze(v)>0  && !wordN.equals(v)   ) {
				replStart=cpWordEnd-wordN.length();
				newNameOrId=v;
				oldName=wordN;
			}

		}

		// Fallback for names that may span several words. A species name must end exactly at
		// cpWordEnd and start at index 0 or after a space. replStart is overwritten for each
		// candidate, but only the one that breaks out is used.
		if (newNameOrId==null)
			for (String se:(String[])ChUtils.valueArry(MetannogenStatics.getDictionarySpeciesNames(),String.class)){
				// Example: for the name "L malate" (8 chars) and cpWordEnd 20, the candidate
				// starts at 12 and needs index 12 to be 0 or index 11 to be a space. Names of
				// which any replace-while-typing value is made, or which have no metabolite ID,
				// are skipped.
				final int ii=cpWordEnd-se.length();
				replStart=ii;

				if (ii<0  || ii>0 && !ChUtils.isSpc(b[ii-1])) continue;
				if (!ChUtils.equls(2L, se, b, ii)) continue;


				if (!MetannogenStatics.getDictionaryReplaceWhileTyping().values().contains(se)) {

					final String idr=(String)MetannogenStatics.mapMetaboliteNameToID().get(se); 
					if (idr==null ) continue;

					newNameOrId=idr; oldName=se; break;		    		
				}
			}


		int newCaretPos = 0;
		if (newNameOrId!=null) {
			// The caret goes right after the inserted text: the start of the old name plus the
			// length of the new one.
			newCaretPos=cpWordEnd-oldName.length()+newNameOrId.length();
			ba.replace(replStart, cpWordEnd, newNameOrId);
		}


		// Only the typing path writes back here; the whole-text pass writes once after its loop.
		if (tc!=null){
		if (ba.getModificationCount()!=mc) {
			ChUtils.pcp("CC$$NDE","",tc);
			tc.setText(ba.newString());
			ChUtils.pcp("CC$$NDE",null,tc);
			
			try{ tc.setCaretPosition(	newCaretPos);}catch(Exception ex){}
		}
		}

	 
	}


	 
		/**
		 * Builds a map from species names in all loaded networks. Each name is lower-cased and
		 * trimmed, with spaces and hyphens turned into underscores, so "D-Glucose 6" becomes
		 * "d_glucose_6"; a later network overwrites an earlier one for an equal key.
		 */
		public static ChMap<String,String> getMapSpeciesName2IdLC(){
			ChMap<String,String> m=mSpNam2IdLC;
			if (m==null) {
				m= new ChMap(0L,String.class,String.class,99999);
	        	for(MReactionCollection d : MetannogenStatics.getNetworks())
	        		for(Species mi : d.getSpecies()){ final String name=mi.getName();
	        			if (ChUtils.sze(name)>0){
	        			m.put(name.toLowerCase().trim().replace(' ','_').replace('-','_'),mi.getID());}
	        		}
			}
			return m;
		
	}


	@Override public void keyPressed(KeyEvent e) {
	}  
	@Override public void keyReleased(KeyEvent e) {
	}  
	/**
	 * Only space and '@' start a replacement, at the current caret position of the source
	 * component.
	 */
	@Override public void keyTyped(KeyEvent e) {
		final char c=e.getKeyChar();
		final Object q=e.getSource();
		final JTextComponent tc=(JTextComponent)q;
		final ChTextComponents tools=ChTextComponents.tools(q);




		if (this==keyLi_rplcNameById()) {
			

			if (c==' ' || 
					c=='@'
					){ 
				rplcNameById(tools.byteArray(), tc, tc.getCaretPosition());
			} 


	}
	}


/**
 * Created once by getMenuItems and compared by identity in actionPerformed.
 */
private static ChButton butDel, butUndel;
/**
 * Shared by all dataset views and created by the first newContextmenuButton call.
 */
private static JPopupMenu _jPopup;

// Dataset context-menu
public void actionPerformed(final ActionEvent ae){
	// The dataset is taken from the view stored under DSV on the source, or else it is the focused
	// dataset; every command needs one.
	final Object q=ae.getSource();
	final String cmd=ae.getActionCommand();
	final String AD=MetannogenStatics.getWorkingModeAD();
	final DatasetView dv=ChUtils.gcp("DSV",q,DatasetView.class);
	final boolean selected = ChUtils. isSelctd(q);
	final Dataset d=dv!=null?dv.getDataset(): MetannogenStatics.getFocusedDataset();

	
	if( d!=null){
		final String ID=d.getID();
	   
		// Enables exactly one of Delete and Rescue, depending on whether the dataset is still in
		// the active list, then shows the shared popup below the button.
		if (cmd=="MENU") {
			MetannogenStatics.setFocusedDatasetView( dv);
			final boolean isDeleted=!ChUtils.cntains(d,MetannogenStatics.getDatasets());
			ChUtils.setEnabld(!isDeleted,butDel);
			ChUtils.setEnabld(isDeleted ,butUndel);
			_jPopup.show((JComponent)q,9, 15);

		}

		if (q==butDel) { 
			MetannogenStatics.deleteDatasets(new Dataset[]{d},  1L);}

		// Rescue moves the dataset from list 1 back to list 0 and, when dataset URLs are
		// configured and the user agrees, uploads it.
		if (q==butUndel) {
			MetannogenStatics.vDatasets( 1).remove(d);
			MetannogenStatics.vDatasets( 0).add(d);
			final String msg= "The deleted "+AD+" has been reactivated.";
			if (ChUtils.sze(MetannogenStatics.getUrlsDatasets())>0 &&
					 ChMsg.yesNo(msg+"<br>Upload to server?")
			) UploadDatasets.datasetsToServer(1 ,d);
			ChMsg.msgDialog(0L, msg);
		}
			
		// A Ctrl-click on the Menu button also lists the reactions.
		if (  cmd=="LIST_R" 
				|| cmd=="MENU" && ChUtils.isCtrl(ae)
						) listReactions(d);

		

		final DatasetView dv1=d.getDatasetView();
		final AbstractDatasetView adatasetView=dv1 instanceof AbstractDatasetView ?  (AbstractDatasetView)dv1 : null;
		final JTextComponent tfComments=adatasetView ==null ? null : adatasetView.textFieldComments();

		// Sets or clears the original-reaction bit from the toggle's selection, then revalidates
		// the panel and, with a delay, the component that the view stored under
		// KEY_NEEDS_REVALIDATE.
		if (cmd=="ORIG_EQ") {
		options&=~OPTION_ORIGINAL_REACTION;
		if (selected) options|=OPTION_ORIGINAL_REACTION;
		MetannogenStatics.getDatasetViewPanel().revalidate();
		ChDelay.revalidate(ChUtils.gcp(AbstractDatasetView.KEY_NEEDS_REVALIDATE,dv1,Component.class),99L);}
		if (cmd=="ORIG"){
			// Shows the original fields under a DATASET# header together with the server time,
			// with occurrences of "FIELD " grayed.
			final ByteArray buf=new ByteArray(999).append("DATASET#").append(ID).append('\n');
			DatasetToText.datasetToText(
					d.getOriginalFields(),buf)
			.append("\ngetField(Columns.SERVER_TIME)  $MTIME="+d.getField("serverTimeSec")+"\n");
			final ChTextArea ta=new ChTextArea(buf).showInFrame(ID);
			ta.tools().highlightOccurrence("FIELD ", ChUtils.charClass1('\n'), null, 0L, Color.GRAY);
			MetannogenStatics.enableReferences(ta,0L);
		}
		if (cmd=="SHOW_URL"){
			final URL url=MetannogenStatics.getUrlForDataset(d);
			MetannogenStatics.viewText("DATASET#"+ID+"\n"+
					"\ngetUrlSingleDataset= "+ url+
					" lastModifiedMsHttpHeader="+ChUtils.get(0,ChUtils.lastModifiedMsHttpHeader(url))+"\n"
					, "Web address of "+ID);
		}
		if (cmd=="MTIME" && tfComments!=null){
			//$MTIME=1234567
			final String txt=tfComments.getText();
			// Inserts just after the first "@all" (strstr option 256), or at the start when it is
			// absent, because -1 is clamped to 0. Example: "ab @all" gets the line at index 7. The
			// value is in seconds, not milliseconds.
			final int iInsert=ChUtils.maxi(0,ChUtils.strstr(256L,"@all",txt));
			tfComments.setText(txt.substring(0,iInsert)+"\n$MTIME="+(System.currentTimeMillis()/1000)+"\n"+txt.substring(iInsert));
			try{ tfComments.setCaretPosition(0);}catch(Exception xex){}
		}
		
		if (cmd=="RELATED_OBJECTS") {
			AnalyzeDatasets.findRelatedObjects(d);
		}
		if (cmd=="INSERT_FORM"){
			if (tfComments != null) 
				ChTextComponents.insertAtCaret(0L, ChUtils.gcps("F",q), tfComments);
		}
		// Collects the corresponding network reaction and those with the same stoichiometry. Only
		// when there are none does it fall back to the objects named by each substrate and
		// product, skipping proton IDs.
		if (cmd=="TREE") {    
			final List<Object> vm=new ArrayList();
			ChUtils.adUniq(d.getCorrespondingReaction(),vm);
			ChUtils.adAllUniq( d.getReactionsSameStoichiometry(),vm);


			if (ChUtils.sze(vm)==0) for(final String s : d.getSubstratesAndProducts(1)){
				if (!ChUtils.cntains(s,MReaction.getIDsForProton()))
					ChUtils.adAllUniq(MetannogenStatics.getObjectsForText(s),vm);
			}
			if (ChUtils.sze(vm)>0) MetannogenStatics.intoTreeClicked(vm.toArray());
			else ChUtils.error("No corresponding network reaction for "+AD);
		}
		
		if (cmd=="BOOKM"){
			MetannogenStatics.addToBookmarks(d,1);
		}
		if (cmd=="CLONE_DATASET"){ 
			MetannogenStatics.viewDataset(true,true,d, DatasetUtils.duplicate(d));
		}

	} else ChUtils.error(
			"Currently, no "+AD+" has the focus.\n"+
					"Open a "+AD+" view and\n"+
					"click any text-field in the the view.");

}
  
/**
 * All buttons share one popup and one listener. The view is stored through weakRef under DSV,
 * where actionPerformed reads it back.
 */
public static ChButton newContextmenuButton(DatasetView dv){
	final String msg ="Dataset-context-menu";
	
	if (_jPopup ==null) _jPopup =ChUtils.jPopupMenu(0L, msg, getMenuItems());

	return new ChButton("MENU").li( instance()).options(24L).t("Menu \u25bc")
	.cp("DSV", ChUtils.weakRef(dv));
}

/**
 * Builds the nested menu arrays; items that don't apply in annotation mode, without networks or
 * when a dataset file is used are null.
 */
private static Object[] getMenuItems(){
	final boolean anno=MetannogenStatics.isAnno();
	final DatasetViewUtils LI=DatasetViewUtils.instance();

	final String AD=MetannogenStatics.getWorkingModeAD();final String ADs=MetannogenStatics.getWorkingModeADs();

	final List<Object> vInsForms=new ArrayList(); 
	vInsForms.add(ChUtils.capitalize( AD)+" forms");
	vInsForms.add("Forms are loaded with the command line option \"-datasetForms\"");

	vInsForms.add(ChButton.actionViewMessage("Simple "+AD+" input masks","pelnora.christo.metannogen./datasetForms.html"));

	final String[] insForms=MetannogenStatics.getDatasetForms();
	for (int j=0;j<insForms.length;j++)  vInsForms.add
	(new ChButton("INSERT_FORM").li(LI)
			.cp("F",insForms[j]).mi("Insert "+AD+" form "+(j+1)));
	
	vInsForms.add(MetannogenUserScripts.button(ORIGINAL_ValidateDataset.class));

final boolean hasNetwork=MetannogenStatics.getNetworks().length>0;

// Built only once, so later menu builds reuse the same buttons that actionPerformed compares by
// identity.
if (butDel==null){
	butDel=new ChButton("Delete "+AD).i("kill").li(LI);
	butUndel=new ChButton("Rescue deleted "+AD).i("happy").li(LI);
}



final Object[] viewMenu=new Object[]{"View","i","eye",
		new ChButton("ORIG").t("Original text at program start").li(LI).tt(
				"You can use this to rescue data that you deleted in error."),
		MetannogenStatics.getFileDatasets()!=null ? null : new ChButton("SHOW_URL").i("WWW").t("Show Web-address of "+ADs).li(LI),
				anno ? null :new ChButton("LIST_R").t("List biochemical reactions defined by this "+AD).tt(
						"List of all reactions generated from "+ADs).li(LI),

					};

	final Object[] undockMENU=new Object[]{
"For convenience, the menu-items can<br>"+
"be undocked by dragging with the mouse.",viewMenu, 

new Object[]{"Bookmark",
		new ChButton("BOOKM").t("Add to bookmark list").li(LI).tt(
				"Add "+AD+" to book-mark list")},
vInsForms.toArray(),


(hasNetwork ? new Object[]{"Search","i","search",
		new ChButton("TREE").t("Find corresponding reaction in loaded networks").li(LI).tt(
				"Find network reaction with same ID.<br>"+
						"Add this network reaction to the tab \"Clicked\""),

			  		anno ? null :new ChButton("RELATED_OBJECTS").t("Find reaction with these metabolites ").li(LI),
			  
			  		
				}: null
				),
new Object[]{"Preferences",
		anno ? null :	MetannogenStatics.togAutoreplace(),
		new Object[]{"Customize Java source code","In special cases the input form can be modified.",
				MetannogenStatics.reloadableDatasetView().buttonEdit().t("Change Source Code"),
				MetannogenStatics.reloadableDatasetView().buttonDelete(),
				ChUtils.helpBut(ORIGINAL_DatasetView.class).t("More information") ,

			"-",ChUtils.sourceBut(ORIGINAL_DatasetView.class)
		}
},

"-",



				anno? null : 	new ChButton("CLONE_DATASET").t("Duplicate").li(LI),

				butDel, butUndel

	};

	ChUtils.undockItms(new Object[]{undockMENU});
	return undockMENU;
}

/**
 * F4 rewrites the first matching source prefix to "UNIPROT:", trying them in order and stopping
 * after the first that changes the text. For the second and later prefixes, a space after
 * "UNIPROT:" is also removed.
 */
public static void specialKeyStrokes(final int c,final JTextComponent ta ){
	if (!ChUtils.myComputer()) return;
	final int cp=ta.getCaretPosition()  ;
	final ByteArray ba= ChTextComponents.tools(ta).byteArray();

	final int MC=ba.getModificationCount();
	try {

	switch(c){        
	case KeyEvent.VK_F4:


		if (MC!=ba.getModificationCount()){

			final int ll=ChUtils.nxtE(2, ba.getBytes(), -1, cp);
			if (ChUtils.chrAt(ll-1, ba)=='}') {
				ba.replace(ll-1,ll, " ");}
		} else {
			ba.replace("Swissprot:", "UNIPROT:");
			if (MC!=ba.getModificationCount()) break;

			ba.replace("Swiss-Prot entry:", "UNIPROT:");
			if (MC!=ba.getModificationCount()) {ba.replace("UNIPROT: ", "UNIPROT:");break;}

			ba.replace("[Source:Uniprot/SWISSPROT;Acc:", "UNIPROT:");
			if (MC!=ba.getModificationCount()) {ba.replace("UNIPROT: ", "UNIPROT:");break;}
			ba.replace("Source: UniProtKB/Swiss-Prot", "UNIPROT:");
			if (MC!=ba.getModificationCount()) {ba.replace("UNIPROT: ", "UNIPROT:");break;}


			break;
		}



		}//switch
}finally{
	// The text is written back once in finally, even when the switch ends early through break.
	if (MC!=ba.getModificationCount()) 
		ta.setText(ba.toString());

}





}


	/**
	 * Tokens following $HL=" in field 4 of the focused dataset.
	 * They are cached until the focused dataset or its content changes.
	 */
	private static Dataset highlightFocusedDS;
	private static int highlightMC;
	private static  Object[] highlightTokens;
	/**
	 * Returns NO_OBJECT when no dataset has the focus, and NO_STRING when field 4 lacks a closed
	 * $HL=" value. The result is rebuilt only when the dataset or its modification count changes.
	 */
	public static Object[] getWordsToBeHighlighted( ){
		final Dataset d=MetannogenStatics.getFocusedDataset();
		if (d==null)return ChUtils.NO_OBJECT;
		final byte[] b=d.getFieldAsBytes(4);
		final int md=d.getModificationCount();

		if (highlightTokens == null 
				|| d !=highlightFocusedDS 
				|| highlightMC!=md

		) {
			highlightMC=md;	
			highlightFocusedDS=d;
			// Option 256 yields the index just after the marker, so tokens start right after the
			// opening quote. Tokens are split on whitespace up to the closing quote; a token
			// starting with '#' is passed through HtmlUtil.hexToInt and C, and other tokens stay
			// strings.
			final int iL=ChUtils.strstr(256L,"$HL=\"", b);
			final int iR= iL<0 ? -1 : ChUtils.strstr(  "\"",b,iL,  Integer.MAX_VALUE);
			final Object[] r;
			if (iR<0) r=ChUtils.NO_STRING;
			else {
				final String[] tokens=ChUtils.splitTokns(0, b,iL,iR,ChUtils.charClass(" \t\n\r\f"));
				r=new Object[tokens.length];
				for (int i=r.length;--i>=0;) 
					r[i]=ChUtils.chrAt(0,tokens[i])=='#' ? 
							ChUtils.C((int)HtmlUtil.hexToInt(tokens[i],0))
							: tokens[i];
			}
						highlightTokens=r;
		}
		return highlightTokens;
	}


	private static JComponent pnlListReactions;
	private static ChTextArea taListReactions;


	/**
	 * The panel and text area are built on the first call; each call shows the frame and replaces
	 * the text. The Update button carries no DSV property, so it lists the focused dataset.
	 */
	public static void listReactions(final Dataset d){
		if (pnlListReactions==null){
			taListReactions=new ChTextArea((ByteArray)null);
			MetannogenStatics.enableReferences(taListReactions,0L);
			pnlListReactions=ChUtils.newCNSEW(
					ChUtils.scrllpn(taListReactions),
					null,ChUtils.pnl(new ChButton[]{
							new ChButton("LIST_R").t("Update").li(instance()),ChUtils.smallHelpBut(BraceExpansion.class)
					}),
					null,
					null
			);}

		ChFrame.frame("List reactions", pnlListReactions,32774L
		).shw(4096L);

		final ByteArray ba=new ByteArray(1000).append(
				"Info: The reactions are obtained from the Dataset invoking the following method:\n"+
						" Reaction[] Dataset.getReactions(getDictionarySpecies(), customRepCompartments().map(), 0)\n\n");
		final MReaction[] r=d.getReactions( MetannogenStatics.getDictionarySpecies(), MetannogenStatics.getDictionaryCompartments(),0L);

		ba.append("\nThe "+MetannogenStatics.getWorkingModeAD()+" has "+r.length+" reactions\n");
		for(final Reaction ii : r){
			ba .append(ii.getID()).append(' ').append(ii.toText(0L)).append(' ').
			append(new HashMap(((MReaction)ii).getAttributes()));
			if (ii.isTransport()) ba.append(" (transporter) ");
			ba.append("\n\n");}


		ba.append("\n The following is the list of Equations after Brace Expansion. " +
				"Reactions are not completely compartmentalized yet.\n");
		for(final MReaction ii : d.getUnlocalizedReactions())	
			ba.append(ii.toText(0L)).append('\n');

		ba.append("d.isTransport()="+d.isTransport()+"\n");

		taListReactions.t(ba);

	}


	/**
	 * Bit value 2. It is set by ORIG_EQ and read by the views through getOptions.
	 */
	public static final long OPTION_ORIGINAL_REACTION=1<<1;

	private static long options;
	public static long getOptions(){return  options;}

}
