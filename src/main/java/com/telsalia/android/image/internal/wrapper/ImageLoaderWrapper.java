/*
 * Declares what an image loading backend provides: loading an ILoadConfig into an ImageView or
 * with no view, pausing and resuming requests, trimming memory, and reading or clearing memory and
 * disk caches.
 */
package com.telsalia.android.image.internal.wrapper;

import android.content.Context;
import android.widget.ImageView;

import com.telsalia.android.image.internal.ILoadConfig;
import com.telsalia.android.image.listener.CacheClearListener;

import java.io.File;

public interface ImageLoaderWrapper {
    /**
     * Tag under which implementations log their errors.
     */
    String LOG_TAG = "CRGTImageLoader";

    void show(final ImageView target, ILoadConfig config);

    void startLoad(ILoadConfig config);


    void trimMemory(Context context, int level);

    void pause(Context context);

    void resume(Context context);

    long getCacheMemorySize(Context context);

    long getCacheDiskSize(Context context);

    File getCacheDir(Context context);

    boolean clearCacheMemory(Context context, CacheClearListener cacheClearListener);

    boolean clearCacheDisk(Context context, CacheClearListener cacheClearListener);
}
