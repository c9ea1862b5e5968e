/*
 * Shows a fixed list of transport equations in a frame and turns the chosen one into a new
 * editable dataset. Each equation pairs one ID in two suffixed forms. run builds the list and
 * frame once, keeps them in static fields shared by every instance, and shows the frame on each
 * call. The frame's button sends its command to actionPerformed, which passes the selected string
 * to newDataset. newDataset fills the dataset's fields, adds it to the shared dataset collection
 * and opens it for viewing.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChButton;
import pelnora.christo.ChFrame;
import pelnora.christo.ChJList;
import pelnora.christo.ChUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One instance both builds the window and listens to its button. Only the instance whose run first
 * created the frame is registered as listener, but newDataset is static, so the outcome does not
 * depend on which instance handles the click.
 */
public class SuggestTransporters implements Runnable,ActionListener{
/**
 * Static so that the list outlives the instance that built it, since actionPerformed reads the
 * selection from it.
 */
private static ChJList list;
/**
 * Stays null until the first run, and that null is what makes run build the window.
 */
private static ChFrame f;
	public void actionPerformed(final ActionEvent ev){
		// Does nothing when no row is selected, so newDataset never receives null.
		if(ev.getActionCommand()=="ND" && list.getSelectedValue()!=null) newDataset((String)list.getSelectedValue());
	}
	public void run(){
		if(f==null){
			// The list items come straight from REACTIONS, and repeated entries are listed too.
			list=new ChJList(REACTIONS,0L);
			ChUtils.pcp("DSM$$S","Transporter", list);
			ChUtils.pcp("DSM$$O", ChUtils.longObjct(1L), list);
			// The list goes into a scroll pane. The single button, with command ND and label "New
			// dataset", goes into a panel passed alongside it, and this is its listener.
			f=new ChFrame("SuggestionsForTransporter").ad(ChUtils.newCNSEW(ChUtils.scrllpn(list),null,ChUtils.pnl(new ChButton[]{
			new ChButton("ND").t("New dataset").li(this)}),null,null));
		}
		// Runs on every call, so a later run only shows the already built frame again.
		f.shw(0L);
	}
/**
 * Needs an underscore in the string, because with none indexOf returns -1 and substring(0,-1)
 * throws. Every REACTIONS entry contains one.
 */
private static void newDataset(final String equation){
	final Dataset ds=new Dataset(null);
	ds.setField("scientist",MetannogenStatics.getScientistName());
	ds.setEditable(true);
	// ID is "T" followed by the compound ID before the first underscore
	ds.setField("ID","T"+equation.substring(0,equation.indexOf('_')));
	// For "C00005_peroxy <=> C00005_cyto" the ID above becomes "TC00005", and this field keeps the
	// whole string. Two different entries for the same compound therefore give datasets with the
	// same ID.
	ds.setField("equation",equation);
	MetannogenStatics.vDatasets().add(ds);MetannogenStatics.viewDataset(true, false,ds);
}
/**
 * Each entry has the form ID_suffix <=> ID_suffix with the same ID on both sides. Some entries
 * occur twice in a row, and those repeats are listed twice.
 */
private static final String[]REACTIONS={
"C00005_peroxy <=> C00005_cyto",
"C00006_peroxy <=> C00006_cyto",
"C00009_peroxy <=> C00009_cyto",
"C00015_lyso <=> C00015_GolErMi",
"C00015_lyso <=> C00015_GolErMi",
"C00015_lyso <=> C00015_ext",
"C00015_lyso <=> C00015_ext",
"C00024_GolErMi <=> C00024_cyto",
"C00024_GolErMi <=> C00024_mito",
"C00024_GolErMi <=> C00024_peroxy",
"C00025_GolErMi <=> C00025_cyto",
"C00027_GolErMi <=> C00027_cyto",
"C00027_GolErMi <=> C00027_mito",
"C00029_lyso <=> C00029_ext",
"C00029_lyso <=> C00029_ext",
"C00055_lyso <=> C00055_cyto",
"C00055_lyso <=> C00055_ext",
"C00060_lyso <=> C00060_cyto",
"C00065_peroxy <=> C00065_cyto",
"C00065_peroxy <=> C00065_mito",
"C00075_GolErMi <=> C00075_cyto",
"C00075_mito <=> C00075_cyto",
"C00083_peroxy <=> C00083_cyto",
"C00083_peroxy <=> C00083_mito",
"C00086_cyto <=> C00086_mito",
"C00093_GolErMi <=> C00093_mito",
"C00101_GolErMi <=> C00101_cyto",
"C00103_GolErMi <=> C00103_cyto",
"C00103_lyso <=> C00103_ext",
"C00103_lyso <=> C00103_ext",
"C00141_cyto <=> C00141_mito",
"C00144_lyso <=> C00144_cyto",
"C00144_lyso <=> C00144_ext",
"C00155_mito <=> C00155_cyto",
"C00166_mito <=> C00166_cyto",
"C00168_peroxy <=> C00168_cyto",
"C00195_GolErMi <=> C00195_cyto",
"C00195_GolErMi <=> C00195_lyso",
"C00212_lyso <=> C00212_cyto",
"C00212_lyso <=> C00212_ext",
"C00214_lyso <=> C00214_cyto",
"C00214_lyso <=> C00214_cyto",
"C00214_lyso <=> C00214_mito",
"C00214_lyso <=> C00214_mito",
"C00222_cyto <=> C00222_mito",
"C00233_cyto <=> C00233_mito",
"C00233_cyto <=> C00233_mito",
"C00235_cyto <=> C00235_peroxy",
"C00239_lyso <=> C00239_cyto",
"C00245_peroxy <=> C00245_cyto",
"C00269_cyto <=> C00269_mito",
"C00300_mito <=> C00300_cyto",
"C00322_cyto <=> C00322_mito",
"C00330_lyso <=> C00330_cyto",
"C00346_lyso <=> C00346_cyto",
"C00360_lyso <=> C00360_cyto",
"C00362_lyso <=> C00362_cyto",
"C00363_mito <=> C00363_cyto",
"C00364_lyso <=> C00364_cyto",
"C00364_lyso <=> C00364_cyto",
"C00364_lyso <=> C00364_mito",
"C00364_lyso <=> C00364_mito",
"C00387_lyso <=> C00387_cyto",
"C00387_lyso <=> C00387_ext",
"C00398_mito <=> C00398_ext",
"C00416_mito <=> C00416_cyto",
"C00429_mito <=> C00429_cyto",
"C00439_GolErMi <=> C00439_cyto",
"C00440_mito <=> C00440_cyto",
"C00448_peroxy <=> C00448_cyto",
"C00475_lyso <=> C00475_cyto",
"C00475_lyso <=> C00475_ext",
"C00487_mito <=> C00487_cyto",
"C00544_mito <=> C00544_cyto",
"C00559_lyso <=> C00559_cyto",
"C00581_mito <=> C00581_cyto",
"C00588_GolErMi <=> C00588_cyto",
"C00588_GolErMi <=> C00588_lyso",
"C00637_mito <=> C00637_ext",
"C00664_GolErMi <=> C00664_cyto",
"C00695_peroxy <=> C00695_cyto",
"C00881_lyso <=> C00881_cyto",
"C00894_peroxy <=> C00894_mito",
"C00956_mito <=> C00956_cyto",
"C01013_cyto <=> C01013_mito",
"C01094_mito <=> C01094_cyto",
"C01144_peroxy <=> C01144_mito",
"C01177_lyso <=> C01177_cyto",
"C01177_lyso <=> C01177_cyto",
"C01181_mito <=> C01181_cyto",
"C01181_mito <=> C01181_cyto",
"C01194_lyso <=> C01194_cyto",
"C01194_lyso <=> C01194_cyto",
"C01209_mito <=> C01209_cyto",
"C01259_cyto <=> C01259_mito",
"C01277_GolErMi <=> C01277_cyto",
"C01352_cyto <=> C01352_mito",
"C01832_cyto <=> C01832_mito",
"C01832_cyto <=> C01832_peroxy",
"C01944_cyto <=> C01944_mito",
"C01944_cyto <=> C01944_peroxy",
"C02528_mito <=> C02528_cyto",
"C02571_GolErMi <=> C02571_cyto",
"C02571_GolErMi <=> C02571_mito",
"C02571_GolErMi <=> C02571_peroxy",
"C03344_cyto <=> C03344_mito",
"C03344_cyto <=> C03344_peroxy",
"C03345_peroxy <=> C03345_mito",
"C03406_mito <=> C03406_cyto",
"C03460_peroxy <=> C03460_mito",
"C03688_mito <=> C03688_cyto",
"C03758_mito <=> C03758_ext",
"C04554_cyto <=> C04554_peroxy",
"C04554_GolErMi <=> C04554_peroxy",
"C04554_mito <=> C04554_peroxy",
"C04644_cyto <=> C04644_peroxy",
"C04644_GolErMi <=> C04644_peroxy",
"C04644_mito <=> C04644_peroxy",
"C04722_GolErMi <=> C04722_peroxy",
"C04760_GolErMi <=> C04760_peroxy",
"C05145_mito <=> C05145_cyto",
"C05259_cyto <=> C05259_mito",
"C05259_cyto <=> C05259_mito",
"C05259_cyto <=> C05259_peroxy",
"C05259_cyto <=> C05259_peroxy",
"C05261_cyto <=> C05261_mito",
"C05261_cyto <=> C05261_peroxy",
"C05263_cyto <=> C05263_mito",
"C05263_cyto <=> C05263_peroxy",
"C05265_cyto <=> C05265_mito",
"C05265_cyto <=> C05265_peroxy",
"C05267_cyto <=> C05267_mito",
"C05267_cyto <=> C05267_peroxy",
"C05269_cyto <=> C05269_mito",
"C05269_cyto <=> C05269_mito",
"C05269_cyto <=> C05269_peroxy",
"C05269_cyto <=> C05269_peroxy",
"C05270_peroxy <=> C05270_mito",
"C05271_peroxy <=> C05271_mito",
"C05274_cyto <=> C05274_mito",
"C05274_cyto <=> C05274_peroxy",
"C05276_peroxy <=> C05276_mito",
"C05332_mito <=> C05332_ext",
"C05335_mito <=> C05335_cyto",
"C05445_mito <=> C05445_cyto",
"C05445_mito <=> C05445_peroxy",
"C05449_mito <=> C05449_peroxy",
"C05527_mito <=> C05527_cyto",
"C05529_mito <=> C05529_cyto",
"C05580_GolErMi <=> C05580_cyto",
"C05584_GolErMi <=> C05584_cyto",
"C05635_mito <=> C05635_cyto",
"C05645_mito <=> C05645_cyto",
"C05668_peroxy <=> C05668_mito",
"C05947_cyto <=> C05947_mito",
"C06000_peroxy <=> C06000_mito",
"C06001_peroxy <=> C06001_mito",
"C06001_peroxy <=> C06001_mito",
"C06002_peroxy <=> C06002_mito",
"C06002_peroxy <=> C06002_mito",
};
}
