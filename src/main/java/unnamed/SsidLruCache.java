package unnamed;

import android.util.LruCache;

/**
 * Recently matched access points, keyed by bssid without colons.
 */
public class SsidLruCache extends LruCache<String, SsidStoreBean> {
    public static final int MAX_ENTRIES = 200;

    public SsidLruCache() {
        super(MAX_ENTRIES);
    }
}
