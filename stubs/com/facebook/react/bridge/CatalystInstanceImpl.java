// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// No JS engine here: scripts handed in are only recorded by their source URL, never run.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class CatalystInstanceImpl implements CatalystInstance {
    private final List<String> mLoadedSources = new ArrayList<>();
    private volatile boolean mDestroyed;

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
    }
}
