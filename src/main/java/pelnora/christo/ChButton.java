package pelnora.christo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JToggleButton;

/** A button whose chainers return itself. The constructor's argument is the action command. */
public class ChButton extends JButton {
	public ChButton(String cmd){super(cmd);setActionCommand(cmd);}
	public ChButton t(String s){setText(s);return this;}
	public ChButton tt(String s){setToolTipText("<html>"+s);return this;}
	public ChButton i(String iconName){setIcon(ChUtils.icon(iconName));return this;}
	public ChButton li(ActionListener l){addActionListener(l);return this;}
	public ChButton cp(Object key,Object v){putClientProperty(key,v);return this;}
	public ChButton mi(String menuText){return t(menuText);}
	public ChButton options(long opts){return this;}
	public ChButton enabled(boolean b){setEnabled(b);return this;}
	public boolean s(){return isSelected();}
	/** Makes it a toggle: each click flips its selected state, shown by a grey background. */
	public ChButton tog(){
		final String cmd=getActionCommand();
		setModel(new JToggleButton.ToggleButtonModel());
		setActionCommand(cmd);
		addChangeListener(e->setBackground(s() ? Color.LIGHT_GRAY : null));
		return this;
	}
	/** A button that shows the resource "pkg.name./file" in a frame. */
	public static ChButton actionViewMessage(String title,String rsc){
		final int i=rsc.indexOf("./");
		final URL u=ChButton.class.getClassLoader().getResource(rsc.substring(0,i).replace('.','/')+rsc.substring(i+1));
		return new ChButton(title).li(e->{
			try{
				final JEditorPane p=new JEditorPane(u);
				p.setEditable(false);
				new ChFrame(title).ad(ChUtils.scrllpn(0,p,ChUtils.dim(600,400))).shw(0);
			}catch(IOException|RuntimeException ex){ChUtils.error("Could not show ",rsc," ",ex);}
		});
	}
}
