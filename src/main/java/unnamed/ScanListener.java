package unnamed;

/**
 * Marks the scanner a batch of Bluetooth devices came from; filters hand it back with the batch.
 */
public interface ScanListener {
}
