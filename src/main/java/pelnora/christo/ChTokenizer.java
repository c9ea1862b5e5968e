package pelnora.christo;

/** Moves over the runs of non-delimiters (white space unless set) of a byte range. */
public class ChTokenizer {
	private byte[] b;
	private int p, e, t0;
	private boolean[] delim=ChUtils.charClass(2);
	public void setText(byte[] x,int from,int to){b=x;p=from;e=to;}
	public ChTokenizer setDelimiters(boolean[] d){delim=d;return this;}
	public boolean nextToken(){
		while(p<e && delim[b[p]&255]) p++;
		t0=p;
		while(p<e && !delim[b[p]&255]) p++;
		return p>t0;
	}
	public String asString(){return new String(b,t0,p-t0,ChUtils.ISO);}
}
