/*
 * Builds tab-separated tables of KO, NCBI, Ensembl and UniProt identifiers from the KEGG gene
 * entry files for human and mouse. It joins those tables with the KO annotations of reactions in
 * the loaded networks, then loads the join as lazily built maps between reaction IDs and Ensembl
 * fields. makeOrthologyEnsg writes a short and a long table per organism, and
 * tableRidOrthoNcbiEnsg reads the long tables to write the RID_Ortho_Ensg file. mapRID_ENSG parses
 * that file, and mapENSG_RID inverts its result. Each stage regenerates its output only when the
 * output is empty or older than its input, and the two maps are static caches shared by all
 * callers.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChInStream;
import pelnora.christo.ChTokenizer;
import pelnora.christo.ChUtils;
import pelnora.christo.InteractiveDownload;
import pelnora.christo.utils.UnindentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 *  Operations related to Kegg Ortholog IDs and ENSG.
 */
public class MapEnsgKO implements Runnable {
	/**
	 * Column at which field values start in the unindented entry file. Shorter lines carry no
	 * value and are skipped, and the same width is handed to UnindentFile.go.
	 */
	final static int INDENT=12;

	/**
	 * Path of a per-organism table in the KEGG data directory; for example, longFormat=true and
	 * org="hsa" give hsa_long_orthologyEnsg.csv, the variant that also carries the AASEQ text.
	 */
	private static File fOrthologyEnsg(boolean longFormat, String org) {
		return ChUtils.file( MetannogenStatics.dirKeggData()+"/"+org+(longFormat?"_long":"")+"_orthologyEnsg.csv" );
	}
	/**
	 * Becomes true as soon as mapRID_ENSG() starts building, even if loading then fails, because
	 * the empty map is stored before any reading.
	 */
	public static boolean isInitialized() {
		return mapRID_ENSG!=null;
	}

	/**
	 * Loads the networks headlessly first if none are present, because the join needs their
	 * reactions.
	 */
	public static void main(final String[] arg) throws IOException {
		if (MetannogenStatics.getNetworks().length==0) Metannogen.main("-noGUI");
		new MapEnsgKO().run();
		ChUtils.debugExit("MapEnsgKO.main exit");
	}
	/**
	 * tableRidOrthoNcbiEnsg repeats both makeOrthologyEnsg calls, and that second round finds
	 * up-to-date files and only logs. IOException is reported here because run() cannot declare
	 * it.
	 */
	public void run() {
		try {
			makeOrthologyEnsg("hsa");
			makeOrthologyEnsg("mmu");
			tableRidOrthoNcbiEnsg();
		} catch (IOException ex) { ChUtils.error(ex, "");
		}
		ChUtils.debug("MapEnsgKO#main()  DONE");
	}
	
	/**
	 * Reaction IDs used only for a membership test, deciding which unmatched reactions are listed
	 * by name at the end of the join file; an ID appearing twice changes nothing.
	 */
	private final static String[] IN_LIVER={"R00014", "R00097", "R00107", "R00145", "R00146", "R00174", "R00184", "R00196", "R00197", "R00217", "R00228", "R00235", "R00239", "R00251", "R00257", "R00259", "R00277", "R00278", "R00300", "R00317", "R00348", "R00503", "R00539", "R00548", "R00549", "R00575", "R00635", "R00667", "R00669", "R00670", "R00704", "R00707", "R00710", "R00711", "R00722", "R00724", "R00725", "R00726", "R00763", "R00771", "R00772", "R00829", "R00876", "R00888", "R00904", "R00935", "R00941", "R00942", "R00949", "R00951", "R00963", "R01000", "R01051", "R01054", "R01066", "R01101", "R01103", "R01108", "R01109", "R01112", "R01113", "R01186", "R01187", "R01194", "R01201", "R01221", "R01233", "R01263", "R01312", "R01326", "R01327", "R01329", "R01338", "R01343", "R01383", "R01398", "R01421", "R01429", "R01431", "R01446", "R01478", "R01492", "R01520", "R01521", "R01524", "R01562", "R01602", "R01660", "R01687", "R01698", "R01709", "R01710", "R01711", "R01735", "R01736", "R01758", "R01759", "R01793", "R01813", "R01845", "R01875", "R01881", "R01885", "R01903", "R01905", "R01909", "R01918", "R01920", "R01951", "R01961", "R01964", "R01989", "R02027", "R02032", "R02034", "R02058", "R02106", "R02171", "R02236", "R02237", "R02259", "R02260", "R02271", "R02300", "R02323", "R02342", "R02358", "R02466", "R02493", "R02502", "R02527", "R02530", "R02531", "R02646", "R02655", "R02657", "R02730", "R02731", "R02749", "R02750", "R02819", "R02820", "R02824", "R02849", "R02869", "R02896", "R02902", "R02926", "R02957", "R02975", "R03091", "R03104", "R03161", "R03162", "R03163", "R03167", "R03189", "R03236", "R03238", "R03330", "R03332", "R03361", "R03364", "R03393", "R03394", "R03427", "R03428", "R03429", "R03430", "R03433", "R03434", "R03435", "R03478", "R03479", "R03522", "R03530", "R03531", "R03618", "R03651", "R03671", "R03683", "R03749", "R03871", "R03915", "R03916", "R03940", "R03970", "R03971", "R04019", "R04039", "R04085", "R04090", "R04112", "R04217", "R04240", "R04242", "R04352", "R04353", "R04354", "R04372", "R04378", "R04386", "R04444", "R04470", "R04620", "R04683", "R04735", "R04747", "R04880", "R04903", "R04950", "R04951", "R04979", "R05049", "R05050", "R05051", "R05085", "R05549", "R05578", "R05692", "R05800", "R05801", "R05803", "R05807", "R05831", "R05961", "R06002", "R06050", "R06051", "R06070", "R06093", "R06094", "R06096", "R06133", "R06142", "R06152", "R06590",  "R00103", "R00160",  "R00301",  "R00507",  "R00257", "R00348", "R01112", "R02034", "R02237", "R02302", "R02334", "R02824", "R03167", "R03189", "R03284", "R03651", "R03652", "R03915", "R03940", "R04039", "R04666", "R05028", "R05030", "R05033", "R06081", "R01626", "R04355", "R04952", "R04957", "R04960", "R04963", "R04968", "R04534", "R04536", "R04543", "R04566", "R04953","R04964", "R04428", "R04535", "R04537","R04544","R04568", "R04954", "R04965", "R04725", "R04430", "R04956", "R04959", "R04962", "R04967", "R04970", "R01706", "R04741", "R04743", "R01704", "R02462", "R02061", "R02688", "R01352","R01015", "R00842", "R01468", "R02038", "R02057", "R02051", "R02053", "R01316", "R03435","R03415","R03107","R04311", "R02765", "R00833", "R00432", "R00405", "R02764", "R00935", "R00908", "R01648", "R00710","R02940","R02678","R02405", "R04137", "R04100", "R04756", "R03324", "R02209", "R03325", "R02207","R02834","R02893","R03713","R02844","R02219","R02609","R04846","R04833","R04832","R04830","R04829","R02836","R01752","R01926","R02976","R06516","R05575","R07205","R00716","R02315","R02313","R00238","R00891","R01289","R01290","R00782","R01001","R02408","R00582","R02853","R01021","R01312","R02027","R02052", "R03332","R02566","R01513","R05085","R00610","R00367","R00611","R01465","R00366","R01340","R02457","R02894","R02923","R04221","R05861","R02532","R01565","R02821","R00945", "R02919", "R04025","R04908","R04894","R04893","R04907","R04674","R03940","R05334","R06740","R03425", "R01221","R02300","R02173","R02382","R02529","R01989","R02150","R03139","R00370","R00830","R00831","R02270","R00371","R00653","R00192","R04858","R01292","R01110","R02025","R01000","R03104","R00116","R00498","R00900","R00893","R00355","R00896","R02433","R00734","R05208","R02047","R01778","R04737", "R04739","R02085","R01859","R04138","R01091","R00710","R02657","R04745","R00904","R01752","R01986","R02678","R02940","R02957","R04065","R05050","R05119","R05286","R06366", "R01360","R03352","R05064","R01709","R02655","R04085","R04096","R03173","R01177","R00391","R00829", "R04747","R01978","R02199","R01171","R01175","R04029","R00621","R01700","R03316","R02487","R02488","R05579","R02204","R02570","R02571","R03379","R03380","R01248","R01251","R03293","R00245","R00707","R00708","R03294","R04444","R04445","R05051", "R01252","R03219","R00558","R01398","R01154","R03910", "R01920", "R00667","R01343","R04217","R01992","R00551","R01157","R00216","R00670","R00566","R00178","R01086","R00910","R00912","R01164","R01991","R03286","R00149","R00359","R01397","R02396","R00908","R01648","R00269","R00348","R00488","R00526","R00256","R01579","R01083","R04559","R01135","R00578","R00344","R02695","R04889","R04996","R04300","R02155","R03189", "R00685","R00699","R04909","R01167","R00736","R02080","R02914","R01168","R04805","R04880","R05231","R00713","R05049","R02519","R01372","R02521","R00827","R04881","R01239","R06524","R02576","R04776","R01364","R03181","R01378","R03342","R02539","R02670","R06360","R02452","R02702","R02909","R03628","R00680","R02338","R01960","R03629","R05259","R01814","R02174","R02910","R03760","R01956","R00988","R01959","R04911","R00987","R02668","R03936","R01795","R00658","R03084","R04206","R00977","R01414","R00978","R01415","R02869","R00905","R02269","R03055","R00233","R05373","R02458","R00494","R01687","R03916","R03970","R03971","R04935","R01235","R04931","R04928","R04929","R03595","R03598","R00243","R04012","R01583","R01242","R01861","R02180","R02350","R01370"};
	
	/**
	 * Writes a reaction group next to every line of the long hsa and mmu tables whose leading
	 * columns hold one of the group's KO IDs. Returns null when the identical-metabolite
	 * collection is unavailable, and opening that null then fails inside mapRID_ENSG's catch
	 * block, leaving an empty map.
	 */
	private static File tableRidOrthoNcbiEnsg() throws IOException {
		makeOrthologyEnsg("hsa");
		makeOrthologyEnsg("mmu");
		// Starts as every reaction ID of every network; matched IDs are removed, so whatever
		// remains at the end is reported as unmatched.
		final Collection<String> reactionsInNetworks=new TreeSet();
		final File fRidOrthoEnsg = ChUtils.file( MetannogenStatics.dirKeggData()+"/tmp/RID_Ortho_Ensg");
		final File fRidOrthoEnsgMmu= fOrthologyEnsg(true,"mmu");
		final File fRidOrthoEnsgHsa= fOrthologyEnsg(true,"hsa");
		final ReactionCollection rcIdentic = MetannogenStatics.getNetworkMapIdenticalMetabolites(MetannogenStatics.getNetworkKegg());
		if (rcIdentic==null) return null;
		for (MReactionCollection mrc: MetannogenStatics.getNetworks()) reactionsInNetworks.addAll(mrc.getMapId2Reaction().keySet());
		
		final Reaction[] reactions=rcIdentic.getReactionsGroupped();
		final ByteArray line=new ByteArray(999999);
		ChUtils.mkParentDrs(fRidOrthoEnsg);
		ChUtils.puts((ChUtils.sze(fRidOrthoEnsg)==0) ? "Going to create " : "Already exists ");
		ChUtils.debug(fRidOrthoEnsg+" depends on "+fRidOrthoEnsgHsa+" and "+fRidOrthoEnsgMmu);
		final Set<String> koIds=new HashSet();
		// Rebuilds only when the join file is empty or older than either long organism table;
		// otherwise the existing file is returned as is.
		if (ChUtils.sze(fRidOrthoEnsg)==0 || fRidOrthoEnsg.lastModified()<fRidOrthoEnsgMmu.lastModified()
			|| fRidOrthoEnsg.lastModified()<fRidOrthoEnsgHsa.lastModified()
		) {
			final OutputStream outStream = ChUtils.fileOutStream(fRidOrthoEnsg);
			try {
			final int[] tabs=new int[10];
			for (File f:new File[]{fRidOrthoEnsgHsa,fRidOrthoEnsgMmu}) {
				final ByteArray orthoEnsg = ChUtils.readBytes(f);
				if (orthoEnsg==null) continue;
				final int[] lines=orthoEnsg.getLineEnds();
				final byte[] B=orthoEnsg.getBytes();
				// Per-line cache of KO IDs parsed from a table line, filled on first use and
				// reused for every later reaction group of the same file.
				final String[][] orthoFound=new String[lines.length][];
				for (Reaction r:reactions) {
					// Reactions sharing this stoichiometry form one group: their KO IDs and those
					// of their parents are pooled in koIds, and all their IDs are written
					// together.
					final Reaction[] rs = r.getReactionsWithThisStoichiometry();
					koIds.clear();
					for (Reaction R:rs) {
						final MReaction rm=(MReaction)((MReaction)R).getParent();
						ChUtils.adAll(((MReaction)R).getOrthologies(), koIds);
						if (rm!=null) ChUtils.adAll( rm.getOrthologies(), koIds);
					}
					if (koIds.size()==0) continue;
					// One dot per group that has KO IDs, as progress output.
					System.out.print('.');
					for (int iLine=0;iLine<lines.length;iLine++) {
						final int posBegin=iLine==0?0:(lines[iLine-1]+1), posEnd=lines[iLine];
						// Skips short lines and lines not starting with 'K', such as the '#'
						// header written by makeOrthologyEnsg.
						if (posEnd-posBegin<10 || B[posBegin]!='K') continue;
						if (orthoFound[iLine]==null && ChUtils.tabulatrs('\t', B, posBegin, posEnd, tabs)>4) {
							// Collects the K-prefixed IDs found in the text before the line's
							// second tab.
							orthoFound[iLine]=ChUtils.intrn(ChUtils.collectIDs("K", B, posBegin, tabs[1], "K"));
						}
						final String[] lineKoIds=orthoFound[iLine];
						if (lineKoIds.length==0) continue;
						// The break after the first matching KO writes a line at most once per
						// group, even when several of its KO IDs match.
						for (String k:lineKoIds){
							if (koIds.contains(k)) {
								line.setEnd(0);
								for (Reaction R:rs) {
									final String RID=R.getID();
									reactionsInNetworks.remove(RID);
									line.append(RID).append(' ');
								}
								// Output row: the space-separated reaction IDs, a tab, the whole
								// table line and a tab. With table columns KO, NCBI-GI,
								// NCBI-GeneID, Ensembl and UniProt, the Ensembl text becomes the
								// fifth field, between the fourth and fifth tabs, which is where
								// mapRID_ENSG reads it.
								line.append('\t').append(B,posBegin, posEnd).append('\t');
								line.append('\n').write(outStream);
								break;
							}
						}						
					}
				}
			}
			// Appends a summary of all unmatched network reactions, then one line with the name of
			// each unmatched reaction listed in IN_LIVER. Their '#' prefix makes mapRID_ENSG skip
			// them.
			line.setEnd(0).append("# nothing for ").append(reactionsInNetworks).append('\n');
			for (String R:reactionsInNetworks)  {
				if (ChUtils.cntains(R,IN_LIVER)) line.append("# nothing ").append(R).append(' ').append( rcIdentic.getNameForID(R)    ).append('\n');
			}
			line.write(outStream);
			} finally {
			ChUtils.closeStrm(outStream);
			}
			ChUtils.debug(" Size "+fRidOrthoEnsg.getName()+": "+ChUtils.formatSze(fRidOrthoEnsg,null));
		}
		return fRidOrthoEnsg;
	}

	/**
	 * Produces the short and long per-organism tables from the KEGG gene entry file. Only "hsa"
	 * and "mmu" get a species name here; other values fail the assertion before any download.
	 */
	public static void makeOrthologyEnsg(String org) throws IOException {
		final String orgL=
			org=="hsa"?"H.sapiens"
			:org=="mmu"?"M.musculus"
			:null;
		ChUtils.assertNotNull(orgL);

		final URL urlEnt = ChUtils.url("ftp://ftp.genome.jp/pub/kegg/genes/organisms/"+org+"/"+orgL+".ent");
		final String path2ent=MetannogenStatics.dirKeggData()+"/"+orgL+".ent";
		final File fEntUnindent=ChUtils.file(path2ent+".unindent4");
		// Requests the .ent download and unindents it; the tables are then read from the
		// .unindent4 file beside it.
		InteractiveDownload.downloadFiles(new URL[]{urlEnt}, new File[]{ChUtils.file(path2ent)});
		UnindentFile.go(0L, ChUtils.file(path2ent), INDENT, ChUtils.NO_STRING);
		
		// The first pass writes the short table and the second the long one; each is rebuilt only
		// when it is empty or older than the unindented input.
		for (boolean longFormat : ChUtils.FALSE_TRUE) { 
			final File fOrthoEnsg = fOrthologyEnsg(longFormat,  org);
			ChUtils.puts((ChUtils.sze(fOrthoEnsg)==0)?"Going to create ":"Already exists ");
			ChUtils.debug(fOrthoEnsg+"  depends on "+urlEnt);
			if (ChUtils.sze(fOrthoEnsg)==0 || fEntUnindent.lastModified()>fOrthoEnsg.lastModified() ) {
				// A missing or empty input returns at once, so a failure in the short pass also
				// skips the long pass.
				if (ChUtils.sze(fEntUnindent)==0) {
					ChUtils.putln("MapEnsgKO, No such file: ",fEntUnindent);
					return;
				}
				final FileInputStream inStream = new FileInputStream(fEntUnindent);
				final ChInStream in=new ChInStream(inStream);
				OutputStream outStream=null;
				try { outStream=ChUtils.fileOutStream(fOrthoEnsg);
				// Column order of both tables; tableRidOrthoNcbiEnsg and mapRID_ENSG depend on KO
				// being first and Ensembl fourth.
				final String[] words={"KO: ","NCBI-GI: ","NCBI-GeneID: ","Ensembl: ","UniProt: "};
					// One buffer per word, collecting every value of that word within the current
					// record.
					final ByteArray[] values=new ByteArray[words.length];
					final ByteArray line=new ByteArray(9999), aaseqBuffer=new ByteArray(9999), text=new ByteArray(9999);
					boolean hasLine;
					do { //=====================================================================================
						hasLine=in.readLine(line.setEnd(0));
						final int lineLength=line.getEnd();
						final byte[] lineBytes=line.getBytes();
						// Short lines are skipped except at end of input, where the last record
						// still has to be flushed.
						if ( hasLine && lineLength<INDENT) continue;
						/* A new ENTRY or the end of input completes the previous record */
						if (!hasLine || ChUtils.equls("ENTRY ",lineBytes,0)) {
							// values[0] is null only before the first flush, so the header is
							// written once. Each later record is written as the five columns, an
							// empty column and the sequence text.
							if (values[0]==null) outStream.write(("#"+ChUtils.join(words, "\t",ChUtils.strBuf(1))+"\n").getBytes() );
							else {
								text.setEnd(0);
								for (int i=0;i<values.length;i++) {
									text.append(values[i]).append('\t');
								}
								text.append('\t').append(aaseqBuffer).append('\n').write(outStream);
							}
							// Buffers are created lazily here and cleared for the next record; the
							// ENTRY line itself is then scanned below like any other line.
							for (int i=values.length;--i>=0;) {
								if (values[i]==null) values[i]=new ByteArray(99);
								values[i].setEnd(0);
							}
							aaseqBuffer.setEnd(0);
						}
						if (!hasLine) break;
						int pos;
						for (int wi=words.length;--wi>=0;) {
							// The search starts at offset 1 and accepts only positive positions,
							// so a word at the very start of a line is not picked up. Each
							// occurrence appends the text up to the end found by nxtE, separated
							// by a space from earlier values of the same word.
							for (pos=0;(pos=ChUtils.strstr(256L, words[wi], lineBytes, pos+1,lineLength))>0;) {
								final ByteArray vb=values[wi];
								if (vb.getEnd()>0) vb.append(' ');
								vb.append(lineBytes, pos, ChUtils.nxtE(2,lineBytes,pos,lineLength));
							}
						}
						// Only in the long format, and only from the line beginning with "AASEQ ",
						// the text after column INDENT goes into the sequence column.
						if (ChUtils.equls("AASEQ ",lineBytes,0) && longFormat) aaseqBuffer.append(lineBytes,INDENT,lineLength);
				} while (true);
				} finally {
				ChUtils.closeStrm(outStream);
				ChUtils.closeStrm(inStream);
				}
			}
			ChUtils.debug("Size "+fOrthoEnsg.getName()+" "+ChUtils.formatSze(fOrthoEnsg,null));
		}
	}
	private static Map<String,String[]> mapRID_ENSG;
	private static Map<String,String[]> mapENSG_RID;
	/**
	 * Inverse of mapRID_ENSG, built once from it and cached. Keys are whole Ensembl fields as
	 * stored there, so a field holding several space-separated IDs becomes a single key.
	 */
	public final static Map<String,String[]> mapENSG_RID() {
		Map<String,String[]> M=mapENSG_RID;
		if (M==null) {
			mapENSG_RID=M=new HashMap();
			// Each reaction ID and Ensembl field pair goes to mapOneToMany with roles swapped
			// relative to the call in mapRID_ENSG, which files the reaction under the Ensembl
			// field.
			for (Map.Entry c:ChUtils.entryArry(mapRID_ENSG())) {
				String key=(String)c.getKey();
				final String[] ensg=(String[])c.getValue();
				if (ensg!=null) for (String e:ensg) ChUtils.mapOneToMany(key, e, M, 5, String.class);
			}
			ChUtils.rmNulls(M,String.class);
		}
		return M;
	}
	/**
	 * Lazily loads the join file into a cache from reaction ID to Ensembl fields, which may first
	 * download and regenerate all tables. If opening fails, the empty map stays cached, so later
	 * calls do not retry.
	 */
	public final static Map<String,String[]> mapRID_ENSG() {
		Map<String,String[]> M=mapRID_ENSG;
		if (M==null) {
			mapRID_ENSG=M=new HashMap();
			final FileInputStream inS;
			try { inS=new FileInputStream(tableRidOrthoNcbiEnsg());
			} catch (Exception e) { ChUtils.debug("caught in MapEnsgKO#mapRID_ENSG "+e);e.printStackTrace();
				return mapRID_ENSG;
			}
			final ByteArray line=new ByteArray(999);
			final ChInStream in=new ChInStream(inS);
			final int[] tabs=new int[6];
			final ChTokenizer toke=new ChTokenizer().setDelimiters(ChUtils.charClass1(' '));
			while (in.readLine(line.setEnd(0))) {
				final byte[] bytes=line.getBytes();
				// Needs at least five tabs so that the Ensembl field between the fourth and fifth
				// tabs exists; '#' summary lines are skipped.
				if ( ChUtils.tabulatrs('\t', bytes, 0, line.getEnd(), tabs)<5 || bytes[0]=='#') continue;
				// The first field lists the group's reaction IDs separated by spaces. Each ID gets
				// this line's Ensembl field, interned so that equal fields share one String.
				toke.setText(bytes,0,tabs[0]);
				while (toke.nextToken()) {
					final String rid=toke.asString();
					ChUtils.mapOneToMany(line.newString(tabs[3]+1, tabs[4]).intern(), rid, M, 5,String.class);
				}
			}
			ChUtils.closeStrm(inS);
			ChUtils.rmNulls(M,String.class);
		}
		return M;
	}
}
