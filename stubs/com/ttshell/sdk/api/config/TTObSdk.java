// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api.config;

import android.content.Context;

public final class TTObSdk {
    private static final TTObManager MANAGER = new TTObManager();
    private static volatile TTObConfig config;

    private TTObSdk() {
    }

    public static TTObManager init(Context context, TTObConfig obConfig) {
        config = obConfig;
        return MANAGER;
    }

    public static TTObManager getAdManager() {
        return MANAGER;
    }

    public static TTObConfig getConfig() {
        return config;
    }
}
