package pelnora.christo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChInStream {
	private final InputStream in;
	public ChInStream(InputStream i){in=new BufferedInputStream(i);}
	/** Appends the next line without its newline; false at the end of input. */
	public boolean readLine(ByteArray ba){
		int c=-1, n=0;
		try{
			while((c=in.read())>=0 && c!='\n') {ba.append((char)c);n++;}
		}catch(IOException e){ChUtils.stckTrc(e);}
		return c>=0 || n>0;
	}
}
