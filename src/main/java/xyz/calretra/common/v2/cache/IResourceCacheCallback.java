package xyz.calretra.common.v2.cache;

import java.io.File;

/**
 * Told when a cached resource is ready or could not be fetched.
 */
public interface IResourceCacheCallback {
    void onCacheDone(File file);

    void onCacheException();
}
