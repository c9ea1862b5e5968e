package pelnora.christo;

import java.util.Arrays;

public class OccurInText {
	/**
	 * Start/end pairs of each occurrence. before/after (null = any) must hold the char just before
	 * and after it, unless it touches the text's start or end.
	 */
	public static int[] find(int opts,byte[] needle,ByteArray text,boolean[] before,boolean[] after,int[] x,Object y){
		final byte[] b=text.getBytes();
		final int[] r=new int[2*b.length+2];
		final String s=new String(needle,ChUtils.ISO);
		int n=0;
		for(int i=0;(i=ChUtils.strstr(0,s,b,i,b.length))>=0;i++){
			final int j=i+needle.length;
			if ((before==null || i==0 || before[b[i-1]&255]) && (after==null || j==b.length || after[b[j]&255])) {r[n++]=i;r[n++]=j;}
		}
		return Arrays.copyOf(r,n);
	}
}
