package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of the latest scan, kept for scene requests. reload and refresh drop the
 * cached list so the next scan fills it again.
 */
public class ScanCache {
    private static volatile ScanCache instance;
    public volatile List<ApInfo> apList = new ArrayList<>();
    public long lastLoadTime;

    public static ScanCache getInstance() {
        if (instance == null) {
            synchronized (ScanCache.class) {
                if (instance == null) {
                    instance = new ScanCache();
                }
            }
        }
        return instance;
    }

    public synchronized void update(List<ApInfo> aps) {
        apList = aps == null ? new ArrayList<>() : new ArrayList<>(aps);
        lastLoadTime = System.currentTimeMillis();
    }

    public synchronized void reload() {
        apList = new ArrayList<>();
        lastLoadTime = 0L;
    }

    public void refresh() {
        reload();
    }
}
