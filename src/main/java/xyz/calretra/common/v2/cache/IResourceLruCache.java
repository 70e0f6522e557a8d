package xyz.calretra.common.v2.cache;

import android.content.Context;

/**
 * A file cache of downloaded resources, kept per cache model.
 */
public interface IResourceLruCache {
    void releaseCacheDirMemory(Context context);

    void cacheResource(Context context, String url, LruCacheModel cacheLruModel);

    void getCacheResource(Context context, String url, LruCacheModel cacheLruModel, IResourceCacheCallback callback);
}
