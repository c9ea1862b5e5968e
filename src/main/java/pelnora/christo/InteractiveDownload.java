package pelnora.christo;

import java.io.File;
import java.net.URL;

public class InteractiveDownload {
	/** Fetches each file that is missing or empty from its URL. */
	public static void downloadFiles(URL[] uu,File[] ff){
		for(int i=0;i<ff.length;i++) if (ChUtils.sze(ff[i])==0){
			System.err.println("Downloading "+uu[i]+" to "+ff[i]);
			final ByteArray b=ChUtils.readBytes(uu[i]);
			if (b==null) ChUtils.error("Could not download ",uu[i]);
			else ChUtils.wrte(ff[i],b);
		}
	}
}
