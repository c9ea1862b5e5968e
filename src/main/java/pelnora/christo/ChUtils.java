/*
 * Static helpers used across the program: console and dialog error output, size and element access
 * that accept many kinds of objects, byte-level search and character classes over ISO-8859-1 text,
 * file and URL reading and writing, client-property access, and builders for Swing panels, popup
 * menus with undockable submenus and help buttons. Text helpers convert their argument through
 * bytes(), so byte[], ByteArray and String behave alike. Most search helpers clamp their range to
 * the array and return -1 when nothing is found. Character classes are built on first use and
 * cached in CLS.
 */
package pelnora.christo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.text.JTextComponent;

/**
 * Static helpers. Text arguments may be byte[], ByteArray or String; bytes and chars convert
 * with ISO-8859-1, so index i of the bytes is char i.
 */
public class ChUtils {
	public static final byte[] NO_BYTE={};
	public static final String[] NO_STRING={};
	public static final Object[] NO_OBJECT={};
	public static final boolean[] FALSE_TRUE={false,true};
	/**
	 * Maps each byte 0..255 to the char with the same code and back, so byte offsets and String
	 * indices line up one to one.
	 */
	static final Charset ISO=StandardCharsets.ISO_8859_1;

	/**
	 * An Object[] argument prints as its Arrays.toString form; all arguments share one line, ended
	 * by one newline.
	 */
	public static void putln(Object... oo){for(Object o:oo) puts(o instanceof Object[] ? Arrays.toString((Object[])o) : o);System.out.println();}
	public static void puts(Object o){System.out.print(o);}
	public static void debug(Object o){System.out.println(o);}
	public static void debugExit(Object o){debug(o);System.exit(0);}
	/** Prints to stderr and, when a display is there, shows the message in a non-modal dialog. */
	public static void error(Object... oo){
		final StringBuilder sb=new StringBuilder();
		// Each Throwable adds its toString to the message and also prints its stack trace to
		// stderr.
		for(Object o:oo) {sb.append(o);if (o instanceof Throwable) stckTrc((Throwable)o);}
		System.err.println(sb);
		// The dialog is created later on the event thread and is non-modal, so the caller keeps
		// running; headless runs only get the stderr line.
		if (!GraphicsEnvironment.isHeadless()) SwingUtilities.invokeLater(()->{
			final JDialog d=new JOptionPane(sb.toString(),JOptionPane.ERROR_MESSAGE).createDialog("Error");
			d.setModal(false);d.setVisible(true);
		});
	}
	public static void stckTrc(Throwable t){t.printStackTrace();}
	public static void assertNotNull(Object o){if (o==null) throw new NullPointerException();}

	public static int sze(Object o){
		// Gives a String's length, a ByteArray's end, the element count of a Collection, Map or
		// array, a File's byte length cut to int, and 0 for null or any other object; many helpers
		// below use it as their bounds check.
		return o==null ? 0 : o instanceof String ? ((String)o).length() : o instanceof ByteArray ? ((ByteArray)o).getEnd()
			: o instanceof Collection ? ((Collection)o).size() : o instanceof Map ? ((Map)o).size()
			: o instanceof File ? (int)((File)o).length() : o.getClass().isArray() ? Array.getLength(o) : 0;
	}
	public static int mini(int a,int b){return Math.min(a,b);}
	public static int maxi(int a,int b){return Math.max(a,b);}
	public static Long longObjct(long l){return l;}
	public static String formatSze(File f,StringBuffer sb){return sze(f)+" bytes";}
	/**
	 * An index out of range gives 0 instead of throwing, e.g. get(5,new byte[3]) is 0.
	 */
	public static byte get(int i,byte[] b){return i>=0 && i<sze(b) ? b[i] : 0;}
	/**
	 * Works on Lists and arrays of any element type; out of range, or an object of another kind
	 * whose size is 0, gives null.
	 */
	public static Object get(int i,Object o){return i<0 || i>=sze(o) ? null : o instanceof List ? ((List)o).get(i) : Array.get(o,i);}
	/**
	 * Null when the element is missing or not an instance of c, so one test covers both presence
	 * and type.
	 */
	public static <T> T get(int i,Object o,Class<T> c){final Object x=get(i,o);return c.isInstance(x) ? (T)x : null;}
	/**
	 * Compares with equals, so null matches a null element; a null array contains nothing.
	 */
	public static boolean cntains(Object o,Object[] aa){if (aa!=null) for(Object a:aa) if (Objects.equals(o,a)) return true;return false;}
	public static void adUniq(Object o,Collection v){if (o!=null && !v.contains(o)) v.add(o);}
	public static void adAllUniq(Object[] oo,Collection v){if (oo!=null) for(Object o:oo) adUniq(o,v);}
	public static void adAll(Object[] oo,Collection v){if (oo!=null) v.addAll(Arrays.asList(oo));}
	/**
	 * The zero-length array of c makes toArray return an array whose runtime type is c[], so the
	 * cast holds.
	 */
	public static <T> T[] toArry(Collection v,Class<T> c){return (T[])v.toArray((T[])Array.newInstance(c,0));}
	public static Object[] valueArry(Map m,Class c){return toArry(m.values(),c);}
	public static <K,V> Map.Entry<K,V>[] entryArry(Map<K,V> m){return m.entrySet().toArray(new Map.Entry[0]);}
	/** Adds value to the array stored under key; arrays grow with spare null slots. */
	public static void mapOneToMany(Object value,Object key,Map m,int n,Class c){
		Object[] a=(Object[])m.get(key);
		int i=0;
		// The first null slot is the next free place, since values are only ever written there.
		if (a!=null) while(i<a.length && a[i]!=null) i++;
		// A new key gets an array of n slots of class c, so n must be at least 1; a full array
		// grows to 2*i+1, e.g. 4 filled slots become 9 with 5 free, and the copy is stored under
		// the key.
		if (a==null || i==a.length) m.put(key,a=a==null ? (Object[])Array.newInstance(c,n) : Arrays.copyOf(a,2*i+1));
		a[i]=value;
	}
	/** Replaces each array of the map by its non-null elements. */
	public static void rmNulls(Map m,Class c){
		for(Object o:m.entrySet()){
			final Map.Entry e=(Map.Entry)o;
			// Copied into an ArrayList because the fixed-size list from Arrays.asList cannot
			// remove elements.
			final List v=new ArrayList(Arrays.asList((Object[])e.getValue()));
			v.removeIf(Objects::isNull);
			// Setting the value through the entry writes it into the map, so no put is needed
			// during iteration.
			e.setValue(toArry(v,c));
		}
	}
	public static String[] intrn(String[] ss){for(int i=ss.length;--i>=0;) if (ss[i]!=null) ss[i]=ss[i].intern();return ss;}
	public static WeakReference weakRef(Object o){return new WeakReference(o);}
	public static String toStrg(Object o){return o instanceof JTextComponent ? ((JTextComponent)o).getText() : o==null ? null : o.toString();}
	public static String toStrgTrim(Object o){final String s=toStrg(o);return s==null ? null : s.trim();}

	/**
	 * Shared by the text helpers: a ByteArray gives its getBytes content, null an empty array, any
	 * other object its ISO-8859-1 bytes.
	 */
	private static byte[] bytes(Object t){return t instanceof byte[] ? (byte[])t : t instanceof ByteArray ? ((ByteArray)t).getBytes() : t==null ? NO_BYTE : t.toString().getBytes(ISO);}
	/**
	 * Masking with 255 turns bytes above 127 into chars 128..255 rather than negative values; out
	 * of range gives char 0.
	 */
	public static char chrAt(int i,Object t){return i>=0 && i<sze(t) ? (char)(bytes(t)[i]&255) : 0;}
	/**
	 * E.g. is(3,"a1",1) is true because '1' is in the digit class.
	 */
	public static boolean is(int cls,Object t,int i){return i>=0 && i<sze(t) && charClass(cls)[chrAt(i,t)];}
	public static boolean isSpc(int c){return c==' ' || c=='\t' || c=='\n' || c=='\r' || c=='\f';}
	/** looks(1,s): s looks like an EC number. */
	public static boolean looks(int what,String s){return s!=null && s.matches("[\\d-]+(\\.[\\d-]+){3}");}
	private static final boolean[][] CLS=new boolean[15][];
	/** 2 white space, 3 digits, 7 letters and digits, 10 letters, digits and '_', 14 not white space. */
	public static boolean[] charClass(int n){
		// Each class is built once and the same array is returned afterwards, so callers must not
		// change it; an index below 15 not listed above yields an all-false class, and classes 7
		// and 10 also count Latin-1 letters such as 233.
		if (CLS[n]==null){
			final boolean[] c=CLS[n]=new boolean[256];
			for(int i=0;i<256;i++) c[i]= n==2 ? isSpc(i) : n==3 ? Character.isDigit(i) : n==7 ? Character.isLetterOrDigit(i)
				: n==10 ? i=='_' || Character.isLetterOrDigit(i) : n==14 && !isSpc(i);
		}
		return CLS[n];
	}
	/**
	 * Builds a fresh, uncached class in which each char of s, masked to its low byte, is a member.
	 */
	public static boolean[] charClass(String s){final boolean[] c=new boolean[256];for(char x:s.toCharArray()) c[x&255]=true;return c;}
	public static boolean[] charClass1(char x){return charClass(String.valueOf(x));}

	/**
	 * Searches only [0,sze(t)), so a ByteArray is searched up to its end.
	 */
	public static int strchr(char c,Object t){return strchr(c,bytes(t),0,sze(t));}
	public static int strchr(char c,byte[] b,int from,int to){return strstr(0,String.valueOf(c),b,from,to);}
	public static int strstr(long opts,String s,Object t){return strstr(opts,s,bytes(t),0,sze(t));}
	public static int strstr(String s,byte[] b,int from,int to){return strstr(0,s,b,from,to);}
	/** Index of the first match in [from,to), else -1. Option bit 256: the index just after the match. */
	public static int strstr(long opts,String s,byte[] b,int from,int to){
		final byte[] n=bytes(s);
		// e is the last start that leaves room for the whole needle; a negative from is raised to
		// 0 and a to beyond the array is cut to its length.
		next: for(int i=Math.max(0,from),e=Math.min(to,b.length)-n.length;i<=e;i++){
			// Compares from the needle's end backwards; any mismatch moves on to the next start.
			for(int j=n.length;--j>=0;) if (b[i+j]!=n[j]) continue next;
			// E.g. "ab" in "xxab" gives 2, or 4 with bit 256.
			return (opts&256)!=0 ? i+n.length : i;
		}
		return -1;
	}
	public static int nxt(int cls,byte[] b,int from,int to){
		final boolean[] c=charClass(cls);
		// Returns the first index in the clamped range whose byte is in class cls.
		for(int i=Math.max(0,from),e=Math.min(to,b.length);i<e;i++) if (c[b[i]&255]) return i;
		return -1;
	}
	/**
	 * Gives to instead of -1 when nothing is found, so the result can serve directly as an
	 * exclusive end.
	 */
	public static int nxtE(int cls,byte[] b,int from,int to){final int i=nxt(cls,b,from,to);return i<0 ? to : i;}
	/** The last index i with to &lt; i &lt;= from in the class, else -1. */
	public static int prev(int cls,byte[] b,int from,int to){
		final boolean[] c=charClass(cls);
		// Scans down from min(from, last index) and stops before to, so to=-1 lets index 0 be
		// checked.
		for(int i=Math.min(from,b.length-1);i>to && i>=0;i--) if (c[b[i]&255]) return i;
		return -1;
	}
	public static int prevE(int cls,ByteArray ba,int from,int to){final int i=prev(cls,ba.getBytes(),from,to);return i<0 ? to : i;}
	public static boolean equls(String s,byte[] b,int p){return equls(0,s,b,p);}
	/** b at p starts with s; opts bit 2: ignoring case. */
	public static boolean equls(long opts,String s,byte[] b,int p){
		// A match that would run past the array's end, or a negative p, is false instead of an
		// exception.
		if (p<0 || p+s.length()>b.length) return false;
		for(int j=s.length();--j>=0;){
			final char x=s.charAt(j),y=(char)(b[p+j]&255);
			// With bit 2, chars equal after lower-casing also match, e.g. "ATG" matches the bytes
			// "atg".
			if (x!=y && ((opts&2)==0 || Character.toLowerCase(x)!=Character.toLowerCase(y))) return false;
		}
		return true;
	}
	/** The run of non-white-space chars around pos. */
	public static String wordAt(int pos,ByteArray ba){
		if (pos<0) return "";
		final byte[] b=ba.getBytes();
		// Start is one past the nearest white space at or before pos, or 0 when there is none
		// because to is -1; end is the next white space from pos, or the text end. E.g. in "ab
		// cd", pos 4 gives start 3, end 5 and so "cd".
		return ba.newString(prev(2,b,pos,-1)+1,nxtE(2,b,pos,ba.getEnd()));
	}
	public static String delSfx(String sfx,String s){return s!=null && s.endsWith(sfx) ? s.substring(0,s.length()-sfx.length()) : s;}
	/**
	 * E.g. ("a/b/c",'/') gives "a/b"; without any c the string comes back whole.
	 */
	public static String withoutLastComponent(String s,char c){final int i=s.lastIndexOf(c);return i<0 ? s : s.substring(0,i);}
	public static String capitalize(String s){return sze(s)==0 ? s : Character.toUpperCase(s.charAt(0))+s.substring(1);}
	/**
	 * Quoting c makes regex characters split literally; limit -1 keeps trailing empty fields, so
	 * "a,," gives three parts.
	 */
	public static String[] splitStrg(String s,char c){return s==null ? NO_STRING : s.split(java.util.regex.Pattern.quote(String.valueOf(c)),-1);}
	public static String[] splitTokns(int opts,String s){return splitTokns(opts,bytes(s),0,sze(s),null);}
	public static String[] splitTokns(int opts,byte[] b,int from,int to,boolean[] delim){
		final ChTokenizer t=new ChTokenizer();
		// A null delim keeps the tokenizer's white-space default; runs of delimiters produce no
		// empty tokens.
		if (delim!=null) t.setDelimiters(delim);
		t.setText(b,from,to);
		final List<String> v=new ArrayList();
		while(t.nextToken()) v.add(t.asString());
		return toArry(v,String.class);
	}
	public static String joinAsStrg(Object[] oo,String sep){return join(oo,sep,strBuf(99)).toString();}
	/**
	 * sep goes only between elements, and a null element appends as "null".
	 */
	public static StringBuffer join(Object[] oo,String sep,StringBuffer sb){for(int i=0;i<oo.length;i++) sb.append(i>0 ? sep : "").append(oo[i]);return sb;}
	public static StringBuffer strBuf(int n){return new StringBuffer(n);}
	/** Stores the positions of c in [from,to) into pos (as many as fit) and returns how many it found. */
	public static int tabulatrs(char c,byte[] b,int from,int to,int[] pos){
		int n=0;
		// Counts every match even when pos is full, so a result above pos.length tells the caller
		// that only the first pos.length positions were stored.
		for(int i=Math.max(0,from),e=Math.min(to,b.length);i<e;i++) if (b[i]==c) {if (n<pos.length) pos[n]=i;n++;}
		return n;
	}
	/** Each white-space separated word that is prefix followed by a digit, as newPrefix and the rest. */
	public static String[] collectIDs(String prefix,byte[] b,int from,int to,String newPrefix){
		final List<String> v=new ArrayList();
		// The char right after the prefix must be a digit, e.g. prefix "EC" with newPrefix "ec:"
		// turns "EC1.2" into "ec:1.2" and skips "ECx".
		for(String w:splitTokns(0,b,from,to,null)) if (w.startsWith(prefix) && is(3,w,prefix.length())) v.add(newPrefix+w.substring(prefix.length()));
		return toArry(v,String.class);
	}

	/**
	 * Only a leading ~ is replaced, by the user.home property; other paths stay as given.
	 */
	public static File file(String s){return new File(s.startsWith("~") ? System.getProperty("user.home")+s.substring(1) : s);}
	/** The one folder of the program's data. */
	public static File dirSettings(){return file("~/.pelnora");}
	/** The content of a File, URL or InputStream, or null when it can't be read. */
	public static ByteArray readBytes(Object o){
		// Opens a File or URL, or uses the stream as given; try-with-resources closes it, passed
		// streams included, and any failure, such as a null or unsupported argument, gives null.
		try(InputStream in=o instanceof File ? new FileInputStream((File)o) : o instanceof URL ? ((URL)o).openStream() : (InputStream)o){
			return new ByteArray(0).append(in.readAllBytes());
		}catch(Exception e){return null;}
	}
	/**
	 * Parent folders are created first; write failures go to error and are not thrown.
	 */
	public static void wrte(File f,ByteArray ba){try(OutputStream o=fileOutStream(f)){ba.write(o);}catch(IOException e){error(e);}}
	/**
	 * Package dots become slashes, e.g. ("a.b","x.txt") looks up a/b/x.txt.
	 */
	public static InputStream rscAsStream(int opts,String pkg,String name){return ChUtils.class.getClassLoader().getResourceAsStream(pkg.replace('.','/')+"/"+name);}
	public static OutputStream fileOutStream(File f) throws IOException{mkParentDrs(f);return new FileOutputStream(f);}
	/**
	 * The absolute form gives even a bare file name a parent folder to create.
	 */
	public static void mkParentDrs(File f){final File p=f.getAbsoluteFile().getParentFile();if (p!=null) p.mkdirs();}
	public static void closeStrm(Closeable c){try{if (c!=null) c.close();}catch(IOException e){}}
	/**
	 * Malformed text gives null instead of an exception.
	 */
	public static URL url(String s){try{return new URL(s);}catch(Exception e){return null;}}
	/** The Last-Modified header of a HEAD request. */
	public static long[] lastModifiedMsHttpHeader(URL u){
		try{
			// getLastModified sends the request and gives 0 when the header is absent; any
			// failure, including a URL that is not HTTP, is reported and gives an empty array.
			final HttpURLConnection c=(HttpURLConnection)u.openConnection();
			c.setRequestMethod("HEAD");
			return new long[]{c.getLastModified()};
		}catch(Exception e){error(e);return new long[0];}
	}
	/** The developer's own machine: system property myComputer=true. */
	public static boolean myComputer(){return Boolean.getBoolean("myComputer");}

	/**
	 * A stored Reference is dereferenced, so a value put as weakRef(x) reads back as x, or null
	 * once x is collected; non-JComponents give null.
	 */
	public static Object gcp(Object key,Object c){final Object v=c instanceof JComponent ? ((JComponent)c).getClientProperty(key) : null;return v instanceof Reference ? ((Reference)v).get() : v;}
	public static <T> T gcp(Object key,Object c,Class<T> t){final Object v=gcp(key,c);return t.isInstance(v) ? (T)v : null;}
	public static String gcps(Object key,Object c){return gcp(key,c,String.class);}
	public static void pcp(Object key,Object v,JComponent c){c.putClientProperty(key,v);}
	public static boolean isSelctd(Object o){return o instanceof AbstractButton && ((AbstractButton)o).isSelected();}
	public static void setEnabld(boolean b,Component c){if (c!=null) c.setEnabled(b);}
	public static boolean isCtrl(ActionEvent e){return (e.getModifiers()&ActionEvent.CTRL_MASK)!=0;}

	/** A component as it is; a String as a label, shown as HTML when it has tags. */
	static Component cmp(Object o){return o instanceof Component ? (Component)o : new JLabel(toStrg(o).indexOf('<')>=0 ? "<html>"+o : toStrg(o));}
	/**
	 * Arguments fill center, north, south, east and west in that order; null positions stay empty.
	 */
	public static JComponent newCNSEW(Object c,Object n,Object s,Object e,Object w){
		final JPanel p=new JPanel(new BorderLayout());
		final Object[] oo={c,n,s,e,w};
		final String[] where={BorderLayout.CENTER,BorderLayout.NORTH,BorderLayout.SOUTH,BorderLayout.EAST,BorderLayout.WEST};
		for(int i=0;i<5;i++) if (oo[i]!=null) p.add(cmp(oo[i]),where[i]);
		return p;
	}
	public static JScrollPane scrllpn(Component c){return new JScrollPane(c);}
	public static JScrollPane scrllpn(long opts,Component c){return scrllpn(c);}
	/**
	 * The preferred size goes to the scroll pane, so content larger than d scrolls.
	 */
	public static JScrollPane scrllpn(long opts,Component c,Dimension d){final JScrollPane s=scrllpn(c);s.setPreferredSize(d);return s;}
	public static JPanel pnl(Object... oo){final JPanel p=new JPanel();for(Object o:oo) if (o!=null) p.add(cmp(o));return p;}
	public static JComponent vBhB(Object... oo){final Box b=Box.createVerticalBox();for(Object o:oo) if (o!=null) b.add(cmp(o));return b;}
	public static Dimension dim(int w,int h){return new Dimension(w,h);}
	public static Color C(int rgb){return new Color(rgb);}
	/**
	 * Loads img/NAME.png relative to the package of ChUtils.
	 */
	static ImageIcon icon(String name){return new ImageIcon(ChUtils.class.getResource("img/"+name+".png"));}

	/**
	 * Identity-based, so only the exact registered array instances are undockable, not equal
	 * copies; subMenu consults it.
	 */
	private static final Set UNDOCK=Collections.newSetFromMap(new IdentityHashMap());
	/** Submenus made of these arrays can be undocked: dragging the title opens their items in a small frame; closing it puts them back. */
	public static void undockItms(Object[] oo){for(Object o:oo) if (o instanceof Object[] && UNDOCK.add(o)) undockItms((Object[])o);}
	/** The items themselves are added: a String is a label, "-" a separator, an Object[] a submenu. */
	public static JPopupMenu jPopupMenu(long opts,String title,Object[] items){final JPopupMenu p=new JPopupMenu(title);addItms(p,items,0);return p;}
	/**
	 * Each button also gets a listener that closes the open menu path when it fires; null entries
	 * are skipped.
	 */
	private static void addItms(JComponent m,Object[] oo,int i){
		for(;i<oo.length;i++){
			final Object o=oo[i];
			if (o instanceof AbstractButton) ((AbstractButton)o).addActionListener(e->MenuSelectionManager.defaultManager().clearSelectedPath());
			// A nested Object[] becomes a submenu, "-" a separator, anything else goes through
			// cmp.
			if (o!=null) m.add("-".equals(o) ? new JSeparator() : o instanceof Object[] ? subMenu((Object[])o) : cmp(o));
		}
	}
	/**
	 * oo[0] is the title; when oo[1] is "i", oo[2] names an icon and items start at 3, else at 1.
	 * E.g. {"View","i","eye",a,b} gives menu View with icon img/eye.png and items a and b.
	 */
	private static JMenu subMenu(Object[] oo){
		final JMenu m=new JMenu(toStrg(oo[0]));
		final boolean i="i".equals(get(1,oo));
		if (i) m.setIcon(icon((String)oo[2]));
		addItms(m,oo,i ? 3 : 1);
		if (UNDOCK.contains(oo)) m.addMenuDragMouseListener(new MenuDragMouseListener(){
			public void menuDragMouseDragged(MenuDragMouseEvent e){
				// Undocked items are added to the frame's box, and a Swing component has only one
				// parent, so they leave the menu; an empty menu means they are already out.
				if (m.getMenuComponentCount()==0) return;
				MenuSelectionManager.defaultManager().clearSelectedPath();
				// cc keeps the real items to hand back on close; shown holds what goes into the
				// frame.
				final Component[] cc=m.getMenuComponents(), shown=cc.clone();
				// Nested submenus are put inside a JMenuBar so they can still be opened from the
				// frame.
				for(int j=0;j<shown.length;j++) if (shown[j] instanceof JMenu) {shown[j]=new JMenuBar();((JMenuBar)shown[j]).add((JMenu)cc[j]);}
				final ChFrame f=new ChFrame(m.getText());
				// Closing the frame adds each item back to the menu in its former order, taking it
				// out of the frame.
				f.addWindowListener(new WindowAdapter(){@Override public void windowClosing(WindowEvent w){for(Component c:cc) m.add(c);}});
				f.ad(vBhB((Object[])shown)).shw(0);
			}
			public void menuDragMouseEntered(MenuDragMouseEvent e){}
			public void menuDragMouseExited(MenuDragMouseEvent e){}
			public void menuDragMouseReleased(MenuDragMouseEvent e){}
		});
		return m;
	}
	/**
	 * Builds "pkg./Name.ext" for actionViewMessage, which turns the package dots into slashes,
	 * e.g. class a.b.C with ".html" gives resource a/b/C.html.
	 */
	private static ChButton rscBut(Class c,String ext){return ChButton.actionViewMessage(c.getSimpleName(),c.getPackageName()+"./"+c.getSimpleName()+ext);}
	/** Shows the resource SimpleName.html beside the class. */
	public static ChButton helpBut(Class c){return rscBut(c,".html").t("Help");}
	/**
	 * Accepts a class or any object, whose runtime class is then used.
	 */
	public static ChButton smallHelpBut(Object classOrObject){return helpBut(classOrObject instanceof Class ? (Class)classOrObject : classOrObject.getClass()).t("?");}
	/** Shows the resource SimpleName.java beside the class. */
	public static ChButton sourceBut(Class c){return rscBut(c,".java").t("Source code");}
}
