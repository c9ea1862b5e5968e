/*
 * A JTextField that can load its text from, and write it back to, a file under a key via
 * ChTextComponents.
 */
package pelnora.christo;

import javax.swing.JTextField;

public class ChTextField extends JTextField {
	public ChTextField(String s,int opts){super(s);}
	public ChTextField saveInFile(String key){ChTextComponents.tools(this).saveInFile(key);return this;}
}
