/*
 * Uploads datasets one at a time with HTTP PUT, sending each as text headed by its DATASET#ID
 * line.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ByteArray;
import pelnora.christo.ChUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class UploadDatasets {
	/** HTTP PUT of each dataset's text to getUrlForDataset(d). */
	public static void datasetsToServer(int opts,Dataset... dd){
		// The try is per dataset, so a failed upload is reported and the loop goes on with the
		// next dataset.
		for(Dataset d:dd) try{
			final HttpURLConnection c=(HttpURLConnection)MetannogenStatics.getUrlForDataset(d).openConnection();
			c.setRequestMethod("PUT");
			c.setDoOutput(true);
			try(OutputStream o=c.getOutputStream()){DatasetToText.datasetToText(d.fields(),new ByteArray("DATASET#"+d.getID()+"\n")).write(o);}
			// Only status 200 counts as success; any other code, such as 201 or 204, is reported
			// as a failure.
			if (c.getResponseCode()!=200) throw new IOException("HTTP "+c.getResponseCode());
		}catch(Exception e){ChUtils.error("Upload of ",d," failed: ",e);}
	}
}
