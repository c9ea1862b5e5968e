/*
 * Runs the program against a dataset server at a URL, first while nothing listens there and then
 * with stubs/DatasetServer.java serving a folder. It checks the web address the view shows and
 * that rescuing a deleted dataset writes it back to the server's file.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class UrlModeTest {
	@Test void datasetsFromTheServerTheirAddressAndUpload(@TempDir File dir) throws Exception{
		Files.writeString(new File(dir,"R1.txt").toPath(),"DATASET#R1\nFIELD equation\nC00002 => C00008\n");
		final int port;
		// Opening and closing a socket on port 0 picks a free port for the server.
		try(ServerSocket s=new ServerSocket(0)){port=s.getLocalPort();}
		final String url="http://127.0.0.1:"+port+"/datasets";
		Home.start("-noGUI","-datasets="+url);
		// With no server yet, loading from the URL gives no datasets.
		assertTrue(MetannogenStatics.vDatasets().isEmpty());
		// The server runs in its own JVM, started from source, and is destroyed in finally.
		final Process server=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","stubs/DatasetServer.java",""+port,dir.getPath()).inheritIO().start();
		try{
			// Waits until the URL answers before starting again with the GUI.
			assertNotNull(Home.await(()->ChUtils.readBytes(ChUtils.url(url))));
			Home.start("-datasets="+url);
			final Dataset d=Home.get("R1");
			final AbstractDatasetView v=Home.view(d);
			Home.menu(v,"SHOW_URL");
			final String t=Home.find(Home.win("Web address of R1"),JTextArea.class,x->true).getText();
			assertTrue(t.contains("getUrlSingleDataset= "+url+"/R1 lastModifiedMsHttpHeader=1"),t);
			Home.menu(v,"Delete dataset");
			d.setField("comments","rescued");
			// Started before the click, because the rescue opens modal dialogs that block until
			// answered.
			Home.answer(JOptionPane.YES_OPTION,JOptionPane.OK_OPTION);
			Home.menu(v,"Rescue deleted dataset");
			// The server's file holds the rescued dataset, including the comment set after the
			// delete.
			assertEquals("DATASET#R1\nFIELD ID\nR1\nFIELD equation\nC00002 => C00008\nFIELD comments\nrescued\n",Files.readString(new File(dir,"R1.txt").toPath()));
		}finally{server.destroy();}
	}
}
