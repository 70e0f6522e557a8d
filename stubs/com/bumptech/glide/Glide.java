// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.LruCache;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image loader: a memory cache of decoded bitmaps, a disk cache of downloaded files,
 * and a few worker threads.
 */
public class Glide {
    public static final String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";
    private static volatile Glide glide;

    private final Context context;
    private final RequestOptions defaultRequestOptions;
    private final LruCache<String, Bitmap> memoryCache;
    private final BitmapPool bitmapPool = new LruBitmapPool(8);
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });

    private Glide(Context context, GlideBuilder builder) {
        this.context = context;
        this.defaultRequestOptions = builder.defaultRequestOptions;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.memoryCache = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    GlideBuilder builder = new GlideBuilder();
                    for (AppGlideModule module : manifestModules(app)) module.applyOptions(app, builder);
                    glide = new Glide(app, builder);
                }
            }
        }
        return glide;
    }

    /** Modules named in the manifest as meta-data with the value "GlideModule". */
    private static java.util.List<AppGlideModule> manifestModules(Context context) {
        java.util.List<AppGlideModule> modules = new java.util.ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) return modules;
            for (String key : meta.keySet()) {
                if ("GlideModule".equals(String.valueOf(meta.get(key)))) {
                    Object o = Class.forName(key).getDeclaredConstructor().newInstance();
                    if (o instanceof AppGlideModule) modules.add((AppGlideModule) o);
                }
            }
        } catch (Exception | LinkageError ignored) {
            // no readable manifest: run with defaults
        }
        return modules;
    }

    public static RequestManager with(Context context) {
        if (context == null) throw new NullPointerException("You cannot start a load on a null Context");
        return new RequestManager(get(context), context);
    }

    public static File getPhotoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return dir;
    }

    public Context getContext() {
        return context;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public void clearMemory() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        memoryCache.evictAll();
        bitmapPool.clearMemory();
    }

    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            memoryCache.evictAll();
            bitmapPool.clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }

    public void clearDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        File dir = getPhotoCacheDir(context);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    RequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
