package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map of access points keyed by colon-free BSSID, capped at 1000 entries.
 */
public class LruCache2 {

    private static final int MAX_ENTRIES = 1000;

    private final LinkedHashMap<String, WifiAccessPoint> entries =
            new LinkedHashMap<String, WifiAccessPoint>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, WifiAccessPoint> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };

    public synchronized WifiAccessPoint get(String key) {
        return key == null ? null : entries.get(key);
    }

    public synchronized void put(String key, WifiAccessPoint value) {
        if (key != null && value != null) {
            entries.put(key, value);
        }
    }
}
