/*
 * Holds four caches that are created together in the private constructor and reached through the
 * Holder singleton, which Java builds on first access to Holder.INSTANCE. Lookups by BSSID check
 * for a null cache first, so they keep working after clearAll. clearAll drops all four references;
 * after that getFromPrimary returns null and both contains checks return false, and nothing in
 * this class creates the caches again.
 */
package unnamed;

/**
 * 缓存管理器
 */
public class CacheManager {

    public AccessPointCache primaryCache;

    public ExpiringLruCache2 secondaryCache;

    public ExpiringLruCache tertiaryCache;

    public LruCache2 lookupCache;

    public static class Holder {
        public static final CacheManager INSTANCE = new CacheManager();
    }

    private CacheManager() {
        primaryCache = new AccessPointCache();
        secondaryCache = new ExpiringLruCache2();
        tertiaryCache = new ExpiringLruCache();
        lookupCache = new LruCache2();
    }

    public WifiAccessPoint getFromPrimary(String bssid) {
        if (primaryCache != null) {
            return primaryCache.get(bssid);
        }
        return null;
    }

    public boolean containsInLookup(String bssid) {
        // An entry counts as present only when get returns a non-null value.
        return lookupCache != null && lookupCache.get(bssid) != null;
    }

    public boolean containsInSecondary(String bssid) {
        return secondaryCache != null && secondaryCache.get(bssid) != null;
    }

    public void clearAll() {
        try {
            if (primaryCache != null) {
                primaryCache = null;
            }
            if (secondaryCache != null) {
                secondaryCache = null;
            }
            if (tertiaryCache != null) {
                tertiaryCache = null;
            }
            if (lookupCache != null) {
                lookupCache = null;
            }
        } catch (Exception e) {
        }
    }

}
