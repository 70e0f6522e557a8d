package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues scene reports for the next upload.
 */
public final class ReportUploader {

    private static final int MAX_PENDING = 50;

    private static final List<CacheEntry> pending = new ArrayList<>();

    private ReportUploader() {
    }

    public static void upload(CacheEntry report) {
        if (report == null) {
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(report);
        }
    }

    public static List<CacheEntry> takePending() {
        synchronized (pending) {
            List<CacheEntry> list = new ArrayList<>(pending);
            pending.clear();
            return list;
        }
    }
}
