package pelnora.christo;

public class HtmlUtil {
	/** Value of the hex digits from index i, a leading '#' skipped. */
	public static long hexToInt(String s,int i){
		if (ChUtils.chrAt(i,s)=='#') i++;
		long v=0;
		for(int d;(d=Character.digit(ChUtils.chrAt(i,s),16))>=0;i++) v=16*v+d;
		return v;
	}
}
