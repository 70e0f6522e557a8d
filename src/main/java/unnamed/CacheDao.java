package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Fence cache rows and leave-shop records held in memory.
 */
public class CacheDao {
    public static final List<ContentValues> fenceRows = new ArrayList<>();
    public static final List<CacheEntry> leaveShopRecords = new ArrayList<>();
    public static String fenceMd5;

    public static synchronized long countFenceCache() {
        return fenceRows.size();
    }

    public static synchronized boolean hasFenceCache(String md5) {
        return !fenceRows.isEmpty() && md5 != null && md5.equals(fenceMd5);
    }

    public static synchronized void clearFenceDb() {
        fenceRows.clear();
        fenceMd5 = null;
    }

    public static synchronized boolean insertFenceCaches(List<ContentValues> values) {
        if (values == null || values.isEmpty()) {
            return false;
        }
        fenceRows.addAll(values);
        return true;
    }

    public static synchronized void updateLeaveShop(CacheEntry record) {
        if (record != null && !leaveShopRecords.contains(record)) {
            leaveShopRecords.add(record);
        }
    }
}
