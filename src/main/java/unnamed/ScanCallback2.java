package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current handling state of a Bluetooth scanner: takes each batch of devices, and is released
 * when scanning stops.
 */
public interface ScanCallback2 {
    void handleDevices(CopyOnWriteArrayList<ScannedDevice> devices, ScanListener listener);

    void release();
}
