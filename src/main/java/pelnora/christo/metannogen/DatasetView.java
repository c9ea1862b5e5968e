/*
 * Component that reports its dataset, searched for by Dataset.getDatasetView.
 */
package pelnora.christo.metannogen;

public interface DatasetView {
	Dataset getDataset();
}
