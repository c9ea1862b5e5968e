package pelnora.christo.utils;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.io.File;

public class UnindentFile {
	/**
	 * Writes in.getPath()+".unindent4" unless that file is newer: a line whose first indent chars
	 * are blank gets those of the last line that had a keyword there.
	 */
	public static void go(long opts,File in,int indent,String[] x){
		final File out=new File(in.getPath()+".unindent4");
		final ByteArray b=ChUtils.readBytes(in);
		if (b==null || out.lastModified()>in.lastModified()) return;
		final ByteArray r=new ByteArray(b.getEnd()*2);
		String k="";
		for(String l:b.toString().split("\n")){
			if (l.length()>=indent) {
				if (l.substring(0,indent).isBlank()) l=k+l.substring(indent);
				else k=l.substring(0,indent);
			}
			r.append(l).append('\n');
		}
		ChUtils.wrte(out,r);
	}
}
