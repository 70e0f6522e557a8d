// Stand-in for AndroidVideoCache's cache callback (not served here).
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onCacheError(int code, String message);
}
