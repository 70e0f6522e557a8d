/*
 * Keeps a process-wide, in-memory map from app id to appx version string, reached only through a
 * singleton held in a nested holder class. The map is a ConcurrentHashMap, so callers on different
 * threads can read and write entries directly. Reads with an empty id return null, and writes with
 * an empty id or version are ignored.
 */
package com.mpaas.mriver.integration.memcache;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TinyMemStorage {

    public Map<String, String> mAppxVersionMap = new ConcurrentHashMap<>();

    public static TinyMemStorage getInstance() {
        return TinyAppStorageInner.INSTANCE;
    }

    public String getAppxVersion(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return mAppxVersionMap.get(appId);
    }

    public void setAppxVersion(String appId, String appxVersion) {
        // Empty inputs are dropped before the put because ConcurrentHashMap throws on null keys
        // and values.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appxVersion)) {
            return;
        }
        mAppxVersionMap.put(appId, appxVersion);
    }

    public static class TinyAppStorageInner {
        public static TinyMemStorage INSTANCE = new TinyMemStorage();
    }

    private TinyMemStorage() {
    }
}
