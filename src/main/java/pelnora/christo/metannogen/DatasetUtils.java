package pelnora.christo.metannogen;

public class DatasetUtils {
	/** An editable copy, ID + "_copy". */
	public static Dataset duplicate(Dataset d){
		final Dataset c=new Dataset(d.fields());
		c.setField("ID",d.getID()+"_copy");
		c.setEditable(true);
		return c;
	}
}
