/*
 * Test helpers that start the program on a fresh temporary copy of stubs/home and drive its Swing
 * windows. start sets user.home to the copy before calling main, so the program reads and writes
 * there. Lookups search component trees depth first, waits poll every 100 ms, and clicks run on
 * the event thread through edt, so tests call these helpers from the test thread.
 */
package pelnora.christo.metannogen;

import pelnora.christo.ChButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/** Starts the program on a copy of the example data folder, and finds and clicks what it shows. */
class Home {
	/**
	 * The home of the latest start; each start makes a new folder.
	 */
	static File home;
	static void start(String... args) throws Exception{
		home=Files.createTempDirectory("home").toFile();
		final Path from=Path.of("stubs/home");
		try(var w=Files.walk(from)){
			// Only files are copied, and folders are made as their parents, so empty folders of
			// stubs/home are not recreated.
			for(Path p:(Iterable<Path>)w::iterator) if (!Files.isDirectory(p)) {
				final Path to=home.toPath().resolve(from.relativize(p).toString());
				Files.createDirectories(to.getParent());
				Files.copy(p,to);
			}
		}
		System.setProperty("user.home",home.getPath());
		Metannogen.main(args);
	}
	/** Waits up to 5 s for a value that is neither null nor false. */
	static <T> T await(Supplier<T> s) throws Exception{
		// Fifty tries 100 ms apart make the 5 s. The result of one last call is returned even when
		// it is still null or false.
		for(int i=0;i<50;i++){
			final T t=s.get();
			if (t!=null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		return s.get();
	}
	static <T extends Component> T find(Component c,Class<T> k,Predicate<T> p){
		if (k.isInstance(c) && p.test((T)c)) return (T)c;
		// A JMenu keeps its items in its popup, not among its components, so getMenuComponents is
		// searched for it instead.
		for(Component x:c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c instanceof Container ? ((Container)c).getComponents() : new Component[0]){
			final T t=find(x,k,p);
			if (t!=null) return t;
		}
		return null;
	}
	static ChButton button(Component c,String cmd){return find(c,ChButton.class,b->cmd.equals(b.getActionCommand()));}
	/** The newest showing frame with this title. */
	static Frame win(String title) throws Exception{
		// reduce keeps the last match in Frame.getFrames order.
		return await(()->Arrays.stream(Frame.getFrames()).filter(f->f.isShowing() && title.equals(f.getTitle())).reduce((a,b)->b).orElse(null));
	}
	static void edt(Runnable r) throws Exception{SwingUtilities.invokeAndWait(r);}
	/** Answers the next modal dialogs with these values. */
	static void answer(int... values){
		new Thread(()->{
			JOptionPane last=null;
			// For each value, the thread polls up to 100 times, 100 ms apart, for a showing modal
			// dialog; if none comes, it moves on to the next value.
			for(int v:values) for(int i=0;i<100;i++){
				try{Thread.sleep(100);}catch(InterruptedException e){}
				final Window w=Arrays.stream(Window.getWindows()).filter(x->x instanceof JDialog && x.isShowing() && ((JDialog)x).isModal()).findFirst().orElse(null);
				// The dialog's content pane is taken to hold the JOptionPane as its first
				// component.
				final JOptionPane p=w==null ? null : (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
				// Skipping the pane answered last stops one dialog from getting two values before
				// it closes.
				if (p!=null && p!=last) {
					// setValue is made on the event thread, as Swing requires.
					SwingUtilities.invokeLater(()->p.setValue(v));
					last=p;
					break;
				}
			}
		}).start();
	}
	/**
	 * An ID with no dataset fails here instead of giving null.
	 */
	static Dataset get(String id){return MetannogenStatics.getDatasetsForID(id)[0];}
	static AbstractDatasetView view(Dataset d) throws Exception{
		edt(()->MetannogenStatics.viewDataset(true,false,d));
		// Returns once the view is showing, or null after the 5 s wait.
		return await(()->d.getDatasetView()!=null && ((Component)d.getDatasetView()).isShowing() ? (AbstractDatasetView)d.getDatasetView() : null);
	}
	/** Opens the view's context menu, as a click on its "Menu" button does. */
	static JPopupMenu popup(AbstractDatasetView v) throws Exception{
		edt(()->button(v,"MENU").doClick());
		// The click leaves the opened popup as the first element of the menu selection path.
		return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}
	static void menu(AbstractDatasetView v,String cmd) throws Exception{
		final JPopupMenu p=popup(v);
		edt(()->button(p,cmd).doClick());
	}
}
