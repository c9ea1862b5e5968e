package pelnora.christo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;

import javax.tools.ToolProvider;

/**
 * A class that users may change at run time: the shipped ORIGINAL_X, or the user's copy
 * dirSettings()/reloadable/CUSTOM_X.java once it compiles.
 */
public class ChReloadable {
	private final Class original;
	private Class custom;
	private boolean compiled;
	public ChReloadable(Class c){original=c;}
	private String name(){return original.getSimpleName().replace("ORIGINAL_","CUSTOM_");}
	private File src(){return ChUtils.file(ChUtils.dirSettings()+"/reloadable/"+name()+".java");}
	/** A frame with the source, editable, and "Compile and apply". */
	public ChButton buttonEdit(){
		return new ChButton("Edit source").li(e->{
			ByteArray b=ChUtils.readBytes(src());
			if (b==null) b=new ByteArray(ChUtils.readBytes(original.getResourceAsStream(original.getSimpleName()+".java")).toString().replace(original.getSimpleName(),name()));
			final ChTextArea ta=new ChTextArea(b);
			final ChButton but=new ChButton("Compile and apply").li(x->{ChUtils.wrte(src(),ta.tools().byteArray());compile();});
			new ChFrame(name()).ad(ChUtils.newCNSEW(ChUtils.scrllpn(0,ta,ChUtils.dim(700,500)),null,but,null,null)).shw(0);
		});
	}
	/** Removes the user's copy: the original serves again. */
	public ChButton buttonDelete(){return new ChButton("Delete changed source").li(e->{src().delete();custom=null;});}
	private void compile(){
		compiled=true;
		final File out=ChUtils.file(ChUtils.dirSettings()+"/reloadable/classes");
		out.mkdirs();
		final ByteArrayOutputStream err=new ByteArrayOutputStream();
		if (ToolProvider.getSystemJavaCompiler().run(null,null,err,"-cp",System.getProperty("java.class.path"),"-d",out.getPath(),src().getPath())!=0) ChUtils.error(err);
		else try{
			custom=new URLClassLoader(new URL[]{out.toURI().toURL()},original.getClassLoader()).loadClass(original.getPackageName()+"."+name());
		}catch(Exception ex){ChUtils.error(ex);}
	}
	/** An instance of the user's class when one compiles, else of the original. */
	public Object newInstance(Object... args){
		if (custom==null && !compiled && src().exists()) compile();
		try{
			for(Constructor k:(custom!=null ? custom : original).getConstructors()) if (k.getParameterCount()==args.length) return k.newInstance(args);
		}catch(Exception ex){ChUtils.error(ex);}
		return null;
	}
}
