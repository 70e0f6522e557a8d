/*
 * Keeps one process-wide HybridModule, created lazily by get(), that stores whatever
 * IHybridModuleConfig callers install with the setter.
 */
package com.telsalia.android.hybrid;

import androidx.annotation.NonNull;

/**
 * Hybrid实例
 */
public class HybridModule {

    public static volatile HybridModule sInstance;

    public static @NonNull HybridModule get() {
        if (sInstance == null) {
            synchronized (HybridModule.class) {
                // Checked again under the lock so threads racing past the first check still create
                // only one instance.
                if (sInstance == null) {
                    sInstance = new HybridModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stays null until setHybridModuleConfig is called, because get() installs no default.
     */
    public IHybridModuleConfig mHybridModuleConfig;

    public IHybridModuleConfig getHybridModuleConfig() {
        return mHybridModuleConfig;
    }

    public void setHybridModuleConfig(IHybridModuleConfig hybridModuleConfig) {
        mHybridModuleConfig = hybridModuleConfig;
    }


}
