package com.telsalia.android.rn.internal.bundle;

import com.telsalia.android.rn.LoadConfig;

/**
 * Told when a module's bundle has been loaded into the React context, or failed to.
 */
public interface LoadListener {
    void onSucceed(LoadConfig loadConfig);

    void onFailed(LoadConfig loadConfig);
}
