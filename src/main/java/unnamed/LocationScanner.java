package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the devices gathered for a location request until the scanner is released.
 */
public class LocationScanner {
    public final List<ScannedDevice> devices = new ArrayList<>();

    public static class InstanceHolder {
        public static final LocationScanner INSTANCE = new LocationScanner();
    }

    public synchronized void release() {
        devices.clear();
    }
}
