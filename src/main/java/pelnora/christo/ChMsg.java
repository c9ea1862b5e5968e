/*
 * Shows parentless message and yes/no dialogs, prefixing a String that contains '<' with <html> so
 * Swing renders it as HTML.
 */
package pelnora.christo;

import javax.swing.JOptionPane;

public class ChMsg {
	private static Object html(Object m){return m instanceof String && ((String)m).indexOf('<')>=0 ? "<html>"+m : m;}
	public static void msgDialog(long opts,Object msg){JOptionPane.showMessageDialog(null,html(msg));}
	public static boolean yesNo(String text){return JOptionPane.showConfirmDialog(null,html(text),"",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;}
}
