/*
 * Process-wide singleton with two maps keyed by target app id: the host App that opened each
 * half-screen app, and the captured host-screen bitmap for its blurred background. putHostApp and
 * removeHostApp also set and clear a child flag on the host through HalfscreenUtils, and
 * removeCache clears both entries for an id.
 */
package com.mpaas.mriver.integration.halfscreen;

import android.graphics.Bitmap;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;

public class HalfscreenCacheManager {
    public HashMap<String, App> halfScreenAppHostCache = new HashMap<>();
    public HashMap<String, Bitmap> blurImageCache = new HashMap<>();

    /**
     * The holder class is initialised on first access, so getInstance builds the single instance
     * lazily.
     */
    public static final class HalfscreenBlurImageCacheManagerHolder {
        public static final HalfscreenCacheManager INSTANCE = new HalfscreenCacheManager();
    }

    public static HalfscreenCacheManager getInstance() {
        return HalfscreenBlurImageCacheManagerHolder.INSTANCE;
    }


    public void putBlurImage(String appId, Bitmap bitmap) {
        if (appId != null) {
            blurImageCache.put(appId, bitmap);
        }
    }

    public void removeCache(String appId) {
        if (appId != null) {
            blurImageCache.remove(appId);
            removeHostApp(appId);
        }
    }

    public Bitmap getBlurImage(String appId) {
        if (appId != null) {
            return blurImageCache.get(appId);
        }
        return null;
    }

    public void putHostApp(String appId, App app) {
        if (appId != null && app != null) {
            halfScreenAppHostCache.put(appId, app);
            HalfscreenUtils.setHalfScreenHostChildFlag(app, appId);
        }
    }

    public boolean hasAlreadyOpenEmbedAppId(String appId, App app) {
        if (app == null) {
            return false;
        }
        // Identity comparison: true only when this exact App instance is recorded for appId.
        return app  == halfScreenAppHostCache.get(appId);
    }

    public void removeHostApp(String appId) {
        if (appId != null) {
            // remove gives null when nothing was recorded, and that null is passed on to
            // removeHalfScreenHostChildFlag.
            App remove = halfScreenAppHostCache.remove(appId);
            HalfscreenUtils.removeHalfScreenHostChildFlag(remove, appId);
        }
    }

}
