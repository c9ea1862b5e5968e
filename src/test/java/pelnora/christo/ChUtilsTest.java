/*
 * Unit tests of the byte-scanning helpers, ByteArray, UniqueList, the one-to-many map helpers and
 * UnindentFile. Each is checked against a small input with hand-worked expected values.
 */
package pelnora.christo;

import pelnora.christo.utils.UnindentFile;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ChUtilsTest {
	@Test void scanningAndStrstrAsTheFirstCommitCallsThem(){
		final byte[] b="ab KO: K1  x".getBytes();
		// In "ab KO: K1  x" the match starts at 3. The test expects 7, just past it, with option
		// 256 from 1, and 3 with option 0. From 4 there is no match, so the result is -1.
		assertEquals(7,ChUtils.strstr(256L,"KO: ",b,1,b.length));
		assertEquals(3,ChUtils.strstr(0L,"KO: ",b,0,b.length));
		assertEquals(-1,ChUtils.strstr(256L,"KO: ",b,4,b.length));
		// From 7 the expected result is 9, the blank after K1. From 11 nothing follows, so the
		// result is the length 12.
		assertEquals(9,ChUtils.nxtE(2,b,7,b.length));
		assertEquals(b.length,ChUtils.nxtE(2,b,11,b.length));
		assertEquals(2,ChUtils.prev(2,b,5,-1));
		assertEquals(-1,ChUtils.prevE(2,new ByteArray("abc"),2,-1));
		assertTrue(ChUtils.is(10,"x_",1));
		assertFalse(ChUtils.is(7,"x_",1));
		assertFalse(ChUtils.is(14,"x",1));
		// The word around index 3 runs between the blanks on either side, so the colon and the
		// digit belong to it.
		assertEquals("PMID:7",ChUtils.wordAt(3,new ByteArray("ab PMID:7 c")));
	}
	@Test void byteArrayLineEndsAndChangeCounting(){
		final ByteArray ba=new ByteArray("a\nbc");
		// The line ends are the newline at 1 and the end 4 of the unterminated last line. "a\n"
		// gives no entry for an empty last line.
		assertArrayEquals(new int[]{1,4},ba.getLineEnds());
		assertArrayEquals(new int[]{1},new ByteArray("a\n").getLineEnds());
		final int mc=ba.getModificationCount();
		ba.replace("x","y");
		// A replace that finds nothing leaves the modification count alone; the two that change
		// text add one each.
		assertEquals(mc,ba.getModificationCount());
		ba.replace("bc","UNIPROT:");
		ba.replace(0,1,"zz");
		assertEquals("zz\nUNIPROT:",ba.toString());
		assertEquals(mc+2,ba.getModificationCount());
	}
	@Test void uniqueListKeepsTwoEmptyListsAndSkipsRepeats(){
		final UniqueList<UniqueList> v=new UniqueList(UniqueList.class);
		v.add(new UniqueList(String.class).t("a"));
		v.add(new UniqueList(String.class).t("b"));
		final UniqueList<String> s=new UniqueList(String.class);
		s.add("x");
		s.add("x");
		assertEquals("[a, b]",v.toString());
		// The second "x" is dropped, so the array has one element.
		assertArrayEquals(new String[]{"x"},(String[])s.asArray());
	}
	@Test void mapOneToManyThenRmNulls(){
		final Map<String,String[]> m=new HashMap();
		for(String v:new String[]{"R1","R2","R3"}) ChUtils.mapOneToMany(v,"E",m,2,String.class);
		ChUtils.rmNulls(m,String.class);
		// After rmNulls the array for E holds exactly the three values, in the order they were
		// added.
		assertArrayEquals(new String[]{"R1","R2","R3"},m.get("E"));
	}
	@Test void unindentFileNamesTheSectionOfEachLine(@TempDir File dir) throws Exception{
		final File f=new File(dir,"x.ent");
		Files.writeString(f.toPath(),"DBLINKS     NCBI-GI: 1\n            Ensembl: E1\n///\n");
		UnindentFile.go(0,f,12,ChUtils.NO_STRING);
		// The second line's 12 blank characters take the DBLINKS prefix of the line above. "///"
		// is shorter than 12, so it is copied as it is.
		assertEquals("DBLINKS     NCBI-GI: 1\nDBLINKS     Ensembl: E1\n///\n",Files.readString(new File(dir,"x.ent.unindent4").toPath()));
	}
}
