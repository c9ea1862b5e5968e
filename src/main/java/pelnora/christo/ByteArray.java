package pelnora.christo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import static pelnora.christo.ChUtils.ISO;

/** Growable bytes with an end and a modification count that counts each change of content. */
public class ByteArray {
	private byte[] b;
	private int end, mc;
	public ByteArray(int n){b=new byte[Math.max(n,16)];}
	public ByteArray(String s){b=s.getBytes(ISO);end=b.length;}
	/** The content, exactly getEnd() bytes long. */
	public byte[] getBytes(){if (b.length!=end) b=Arrays.copyOf(b,end);return b;}
	public int getEnd(){return end;}
	public ByteArray setEnd(int e){end=e;mc++;return this;}
	/** Index of each '\n', plus the text end when the last line has none. */
	public int[] getLineEnds(){
		final int[] r=new int[end+1];
		int n=0;
		for(int i=0;i<end;i++) if (b[i]=='\n') r[n++]=i;
		if (end>0 && b[end-1]!='\n') r[n++]=end;
		return Arrays.copyOf(r,n);
	}
	public int getModificationCount(){return mc;}
	public String newString(){return newString(0,end);}
	public String newString(int from,int to){return new String(b,from,to-from,ISO);}
	@Override public String toString(){return newString();}
	public ByteArray append(byte[] a,int from,int to){
		if (end+to-from>b.length) b=Arrays.copyOf(b,2*b.length+to-from);
		System.arraycopy(a,from,b,end,to-from);
		end+=to-from;mc++;
		return this;
	}
	/** Bytes, a char, a ByteArray, or any other object as its toString; null appends nothing. */
	public ByteArray append(Object o){
		if (o==null) return this;
		final byte[] a=o instanceof byte[] ? (byte[])o : o instanceof ByteArray ? ((ByteArray)o).getBytes()
			: o instanceof Character ? new byte[]{(byte)(char)o} : o.toString().getBytes(ISO);
		return append(a,0,a.length);
	}
	public void replace(int from,int to,String s){
		final byte[] a=s.getBytes(ISO),r=new byte[end-to+from+a.length];
		System.arraycopy(b,0,r,0,from);
		System.arraycopy(a,0,r,from,a.length);
		System.arraycopy(b,to,r,from+a.length,end-to);
		b=r;end=r.length;mc++;
	}
	/** Replaces all occurrences; counts a change only when one was found. */
	public void replace(String x,String y){
		final String s=newString();
		if (s.contains(x)) {b=s.replace(x,y).getBytes(ISO);end=b.length;mc++;}
	}
	public void write(OutputStream o) throws IOException{o.write(b,0,end);}
}
