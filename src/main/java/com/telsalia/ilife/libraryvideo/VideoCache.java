/*
 * Builds an ExoPlayer SimpleCache in a per-key folder under the app's external exo_cache
 * directory. It uses NoOpCacheEvictor, so cached media is never evicted for size. getInstance
 * returns null instead of throwing when the folders or the cache cannot be created.
 */
package com.telsalia.ilife.libraryvideo;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCache {

    public static SimpleCache getInstance(Context context, String key) {
        try {
            return new SimpleCache(getMediaCacheFile(context.getApplicationContext(), key), new NoOpCacheEvictor());
        } catch (Exception e) {
            return null;
        }
    }

    public static File getMediaCacheFile(Context context, String key) throws Exception {
        // getExternalFilesDir may return null when external storage is unavailable. The exception
        // that follows makes getInstance return null.
        File cacheFolder = context.getExternalFilesDir("exo_cache");
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        File cacheFile = new File(cacheFolder, key);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }
}
