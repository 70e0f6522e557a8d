// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api.config;

import android.content.Context;

import com.ttshell.sdk.api.TTObNative;

public class TTObManager {
    public TTObNative createObNative(Context context) {
        return new TTObNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public String getSDKVersion() {
        return "0";
    }
}
