package com.zm.fissionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;

/**
 * Keeps the config the host started the SDK with. A config without app id fails with code 1001;
 * a second init replaces the first.
 */
public final class FissionInitializer {
    public static final int ERROR_INVALID_CONFIG = 1001;

    private static volatile Context sContext;
    private static volatile FissionConfig sConfig;

    private FissionInitializer() {
    }

    public static void init(Context context, FissionConfig config, FissionSdk.InitCallback callback) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            if (callback != null) {
                callback.onFailed(ERROR_INVALID_CONFIG, "invalid context or config");
            }
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public static FissionConfig getConfig() {
        return sConfig;
    }

    public static Context getContext() {
        return sContext;
    }
}
