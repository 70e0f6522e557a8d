package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the Bluetooth batch filters: forwards each batch to onScanResult and resets on release.
 * busy is set while a request made from a batch is outstanding.
 */
public abstract class ScanBase implements ScanCallback2 {
    public volatile boolean busy;

    public abstract void onScanResult(CopyOnWriteArrayList<ScannedDevice> devices, ScanListener listener);

    public abstract void reset();

    public abstract void stopFiltering();

    @Override
    public void handleDevices(CopyOnWriteArrayList<ScannedDevice> devices, ScanListener listener) {
        onScanResult(devices, listener);
    }

    @Override
    public void release() {
        reset();
    }
}
