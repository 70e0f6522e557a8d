package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Access points known to the SDK, keyed by BSSID.
 */
public class AccessPointCache {

    private final Map<String, WifiAccessPoint> entries = new HashMap<>();

    public synchronized WifiAccessPoint get(String bssid) {
        return bssid == null ? null : entries.get(bssid);
    }

    public synchronized void put(String bssid, WifiAccessPoint accessPoint) {
        if (bssid != null && accessPoint != null) {
            entries.put(bssid, accessPoint);
        }
    }

    public synchronized void clear() {
        entries.clear();
    }
}
