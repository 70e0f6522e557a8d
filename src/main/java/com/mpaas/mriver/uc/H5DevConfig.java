package com.mpaas.mriver.uc;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

/**
 * Developer switches of the UC kernel set-up, kept in the "h5_dev_config" preferences. A read
 * without an environment answers the default.
 */
public class H5DevConfig {
    public static final String SP_NAME = "h5_dev_config";

    private static SharedPreferences getSp() {
        RVEnvironmentService env = RVProxy.get(RVEnvironmentService.class, true);
        Context context = env != null ? env.getApplicationContext() : null;
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static void setBooleanConfig(String key, boolean value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static String getStringConfig(String key, String defaultValue) {
        SharedPreferences sp = getSp();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void setStringConfig(String key, String value) {
        SharedPreferences sp = getSp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
