/*
 * Rewrites _A and _B to @A and @B in place within a byte range, skipping any whose following byte
 * has class 10. The String overload strips these suffixes instead.
 */
package pelnora.christo.metannogen.hergoGroup;

import static pelnora.christo.ChUtils.*;

public class Sabrina {
	public static void replaceUnderscoreByAt(final byte[] rcn, int from, int to) {
		final int end=mini(to, sze(rcn));
		for (int i=from; i<end-1; i++) {
			if (rcn[i]=='_') {
				byte B=rcn[i+1];
				if (B=='A' || B=='B') {
					if (to>i+2 && is(10, rcn, i+2)) continue;
					rcn[i]='@';
				}
			}
		}
	}
	public static String replaceUnderscoreByAt(String s) {
		return delSfx("_A",delSfx("_B",s));
	}
}
