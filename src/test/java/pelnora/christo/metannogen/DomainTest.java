/*
 * Tests the data model on the example data: reactions expanded from datasets, annotation of text
 * lines, underscore rewriting and the ortholog maps that are built on first use. The program is
 * started once, without a GUI, before all tests.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.metannogen.hergoGroup.Sabrina;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DomainTest {
	@BeforeAll static void load() throws Exception{Home.start("-noGUI");}

	@Test void reactionsOfBraceGroupsAndGenericCompartments(){
		final MReaction[] r=Home.get("HR00221").getReactions(MetannogenStatics.getDictionarySpecies(),MetannogenStatics.getDictionaryCompartments(),0);
		// HR00221 expands to four reactions. The last has _m_2 in its ID and puts every species in
		// the mito compartment.
		assertEquals(4,r.length);
		assertEquals("HR00221_m_2",r[3].getID());
		assertEquals("C00002_mito + C00031_mito => C00008_mito + C00092_mito",r[3].toText(0));
		final MReaction t=Home.get("TC00022").getReactions(MetannogenStatics.getDictionarySpecies(),MetannogenStatics.getDictionaryCompartments(),0)[0];
		assertEquals("C00022_cyto <=> C00022_mito",t.toText(0));
		assertTrue(t.isTransport());
	}
	@Test void annotateReactionOrMetabolite(){
		final String[] l=TextListUtils.annotateReactionOrMetabolite(new ByteArray("x R00299\nGlc\nHR00221\nnothing\nsee HR00221"),0).toString().split("\n");
		// Each input line gets a tab and its annotation; a line with nothing known, such as
		// "nothing", keeps only the tab.
		assertEquals("x R00299\t *** ATP:D-glucose 6-phosphotransferase *** ATP + D-Glucose <=> ADP + D-Glucose 6-phosphate\t DATASET:R00299",l[0]);
		assertEquals("Glc\t *** D-Glucose *** ",l[1]);
		assertTrue(l[2].startsWith("HR00221\t    *** DATASET#HR00221   ATP + { D-Glucose alpha-D-Glucose } => ADP"),l[2]);
		assertEquals("nothing\t",l[3]);
		assertTrue(l[4].startsWith("see HR00221\t    *** DATASET#HR00221   "),l[4]);
	}
	@Test void underscoreToAt(){
		final byte[] b="x_A + y_B + z_Ab_A".getBytes();
		Sabrina.replaceUnderscoreByAt(b,0,b.length);
		// Only the underscore before each term's final suffix becomes @, so z_Ab_A keeps its first
		// underscore.
		assertEquals("x@A + y@B + z_Ab@A",new String(b));
		assertEquals("x",Sabrina.replaceUnderscoreByAt("x_A_B"));
	}
	@Test void keggOrthologsToEnsgAndBack(){
		// Before the first lookup the maps are not initialized, and after it they are; this holds
		// only while nothing else in the run has queried them.
		assertFalse(MapEnsgKO.isInitialized());
		assertArrayEquals(new String[]{"ENSG00000156515","ENSMUSG00000037012"},MapEnsgKO.mapRID_ENSG().get("R00299"));
		final String[] rr=MapEnsgKO.mapENSG_RID().get("ENSG00000156515");
		Arrays.sort(rr);
		assertArrayEquals(new String[]{"R00299","R01786"},rr);
		assertTrue(MapEnsgKO.isInitialized());
	}
}
