package com.tencent.qqpimsecure.service;

import com.telsalia.ilife.framework.common.AppCommon;
import com.tencent.qqpimsecure.BuildConfig;

/**
 * Version, build and channel facts of the installed app.
 */
public class ConfigManager {

    private static volatile ConfigManager sInstance;

    private ConfigManager() {
    }

    public static ConfigManager getConfigManager() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    /** Version name, e.g. "4.1.2". */
    public String getSoftVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /** Build number of this package. */
    public int getBuild() {
        return BuildConfig.BuildNO;
    }

    public long getBuildTime() {
        return BuildConfig.BuildTime;
    }

    /** Version name with the build number, e.g. "4.1.2.21090". */
    public String getBuildVersion() {
        return BuildConfig.VERSION_NAME + "." + BuildConfig.BuildNO;
    }

    public String getChannel() {
        return AppCommon.getChannel();
    }
}
