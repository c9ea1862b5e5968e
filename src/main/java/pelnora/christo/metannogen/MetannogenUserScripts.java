package pelnora.christo.metannogen;

import pelnora.christo.ChButton;
import pelnora.christo.ChReloadable;
import pelnora.christo.ChUtils;
import pelnora.christo.interfaces.ChRunnable;

public class MetannogenUserScripts {
	/** The menu entry of a user script: a submenu with Run and the buttons to change its source. */
	public static Object button(Class c){
		final ChReloadable r=new ChReloadable(c);
		final String name=c.getSimpleName().replace("ORIGINAL_","");
		return new Object[]{name,
			new ChButton("RUN").t("Run").li(e->{
				final Dataset d=MetannogenStatics.getFocusedDataset();
				if (d==null) ChUtils.error("Click a field of a dataset view first.");
				else MetannogenStatics.viewText(((ChRunnable)r.newInstance()).run(name,d),name+" "+d.getID());
			}),
			r.buttonEdit().t("Change Source Code"),r.buttonDelete()};
	}
}
