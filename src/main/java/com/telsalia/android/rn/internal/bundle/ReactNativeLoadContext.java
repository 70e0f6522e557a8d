package com.telsalia.android.rn.internal.bundle;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.CustomReactNativeHost;
import com.facebook.react.ReactInstanceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared React host seen by RN pages: its instance manager, whether the platform bundle file
 * exists, and the listeners told about each module load.
 */
public class ReactNativeLoadContext {
    public final CustomReactNativeHost mReactNativeHost;
    public final List<LoadListener> mLoadListeners = new CopyOnWriteArrayList<>();

    public ReactNativeLoadContext(CustomReactNativeHost reactNativeHost) {
        mReactNativeHost = reactNativeHost;
    }

    public CustomReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }

    public boolean isJSBundleFileExist() {
        return mReactNativeHost.isJSBundleFileExist();
    }

    public void registerLoadListener(LoadListener listener) {
        if (listener != null && !mLoadListeners.contains(listener)) {
            mLoadListeners.add(listener);
        }
    }

    public void unregisterLoadListener(LoadListener listener) {
        mLoadListeners.remove(listener);
    }

    public void onSucceed(LoadConfig loadConfig) {
        for (LoadListener listener : mLoadListeners) {
            listener.onSucceed(loadConfig);
        }
    }

    public void onFailed(LoadConfig loadConfig) {
        for (LoadListener listener : mLoadListeners) {
            listener.onFailed(loadConfig);
        }
    }
}
