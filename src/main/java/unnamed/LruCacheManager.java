package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared caches for ssid matching: matched access points, parsed lists and a bssid blacklist.
 */
public class LruCacheManager {
    public SsidLruCache cache;
    public ParsedListCache listCache = new ParsedListCache();
    public final Set<String> blacklist = new HashSet<>();

    public static class Holder {
        public static final LruCacheManager INSTANCE = new LruCacheManager();
    }

    public synchronized boolean isBlacklisted(String key) {
        return key != null && blacklist.contains(key);
    }
}
