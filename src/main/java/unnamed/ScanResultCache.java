package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ids of the known cells/beacons delivered with the city payload's scanData.
 */
public class ScanResultCache {
    public static volatile ScanResultCache instance;

    public final Set<String> ids = new HashSet<>();
    public boolean loaded;

    public static ScanResultCache getInstance() {
        if (instance == null) {
            synchronized (ScanResultCache.class) {
                if (instance == null) {
                    instance = new ScanResultCache();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isCacheValid() {
        return loaded;
    }

    public synchronized void saveCacheData(FenceDownloader.ScanPayload payload) {
        List<EventInfo2> data = payload == null ? null : payload.scanData;
        if (data == null) {
            return;
        }
        ids.clear();
        for (EventInfo2 info : data) {
            if (info != null && info.name != null) {
                ids.add(info.name);
            }
        }
        loaded = true;
    }

    public synchronized boolean contains(String id) {
        return id != null && ids.contains(id);
    }
}
