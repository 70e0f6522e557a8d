// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// No JS engine here: scripts handed in are only recorded by their source URL, never run; the native modules
// the packages made are kept by name, as JS would reach them.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstanceImpl implements CatalystInstance {
    private final List<String> mLoadedSources = new ArrayList<>();
    private volatile boolean mDestroyed;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();

    /** Registers the modules of one package, by their JS name. */
    public synchronized void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mNativeModules.put(module.getName(), module);
        }
    }

    /** The module JS calls by {@code name}, or null. */
    public synchronized NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    @Override
    public synchronized void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        mLoadedSources.add(assetURL);
    }

    @Override
    public synchronized void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mLoadedSources.add(sourceURL != null ? sourceURL : fileName);
    }

    public synchronized List<String> getLoadedSources() {
        return new ArrayList<>(mLoadedSources);
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        for (NativeModule module : mNativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
