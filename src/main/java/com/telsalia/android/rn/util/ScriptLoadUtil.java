package com.telsalia.android.rn.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a module's JS bundle into the running Catalyst instance of the shared host, and remembers
 * the folder each context's bundle came from, so assets referenced by the bundle can be resolved.
 */
public class ScriptLoadUtil {

    private static final Map<ReactContext, String> sJsBundleAssetPaths = new WeakHashMap<>();

    /**
     * The Catalyst instance of the host's current context, or null when the host has not created a
     * context yet or the instance is gone.
     */
    @Nullable
    public static CatalystInstance getCatalystInstance(ReactNativeHost host) {
        if (host == null || !host.hasInstance()) {
            return null;
        }
        ReactInstanceManager manager = host.getReactInstanceManager();
        ReactContext context = manager != null ? manager.getCurrentReactContext() : null;
        if (context == null || !context.hasActiveCatalystInstance()) {
            return null;
        }
        return context.getCatalystInstance();
    }

    public static void loadScriptFromAsset(Context context, CatalystInstance instance, String assetPath, boolean loadSynchronously) {
        if (instance == null || context == null) {
            LogUtil.d("Load Script From Asset Skipped: " + assetPath);
            return;
        }
        String source = assetPath.startsWith("assets://") ? assetPath : "assets://" + assetPath;
        instance.loadScriptFromAssets(context.getAssets(), source, loadSynchronously);
    }

    public static void loadScriptFromFile(String fileName, CatalystInstance instance, String sourceUrl, boolean loadSynchronously) {
        if (instance == null) {
            LogUtil.d("Load Script From File Skipped: " + fileName);
            return;
        }
        instance.loadScriptFromFile(fileName, sourceUrl, loadSynchronously);
    }

    public static void setJsBundleAssetPath(ReactContext reactContext, String assetPath) {
        if (reactContext == null) {
            return;
        }
        synchronized (sJsBundleAssetPaths) {
            sJsBundleAssetPaths.put(reactContext, assetPath);
        }
    }

    @Nullable
    public static String getJsBundleAssetPath(ReactContext reactContext) {
        synchronized (sJsBundleAssetPaths) {
            return sJsBundleAssetPaths.get(reactContext);
        }
    }
}
