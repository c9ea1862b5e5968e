package pelnora.christo.metannogen;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public abstract class AbstractDatasetView extends JPanel implements DatasetView {
	/** Client property: the component to revalidate when the original equation is toggled. */
	public static final String KEY_NEEDS_REVALIDATE="ADV$$KNR";
	private final Dataset dataset;
	protected AbstractDatasetView(Dataset d){super(new BorderLayout());dataset=d;}
	public Dataset getDataset(){return dataset;}
	public abstract JTextComponent textFieldComments();
}
