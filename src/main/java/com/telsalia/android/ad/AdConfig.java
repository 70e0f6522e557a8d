/*
 * Process-wide holder for ad settings backed by three preference files: ad_config for the test
 * flags, ConfigInfo for the device cguid and splash_param_file for the last splash show time.
 * getInstance builds one shared object on first use, and the constructor reads both test flags
 * from ad_config at that moment, so AdInit.init must have set AdInit.adContext before the first
 * call. Each preference service is created on its first read or write and then reused.
 */
package com.telsalia.android.ad;

import androidx.annotation.NonNull;

import com.telsalia.ilife.sp.DefaultPreferenceManager;
import com.telsalia.ilife.sp.IPreferenceService;

/**
 * <p/>
 * 处理相关配置信息
 */

public class AdConfig {

    public static final String THIRD_TEST = "third_test";
    public static final String AD_TEST = "ad_test";
    public static final String CONFIG_FILE = "ad_config";

    /**
     * volatile plus the second null check inside the lock means two threads racing on first use
     * end up sharing the same instance.
     */
    public static volatile AdConfig instance;
    //配置文件
    public IPreferenceService setting;
    public IPreferenceService splash;
    public IPreferenceService config;

    public boolean thirdTest = false;
    public boolean adTest = false;

    public AdConfig() {
        thirdTest = getSetting().getBoolean(THIRD_TEST, false);
        adTest = getSetting().getBoolean(AD_TEST, false);
    }

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    private IPreferenceService getSetting() {
        if (setting == null) {
            setting = new DefaultPreferenceManager(AdInit.adContext, CONFIG_FILE,false);
        }
        return setting;
    }

    @NonNull
    public String getCGuid() {
        if (config == null) {
            config = new DefaultPreferenceManager(AdInit.adContext, "ConfigInfo",false);
        }
        return config.getString("device_cguid", "");
    }

    public long getSplashLastShow() {
        if (splash == null) {
            splash = new DefaultPreferenceManager(AdInit.adContext, "splash_param_file",false);
        }
        return splash .getLong("lasttime_of_splash_show");
    }

    public boolean isAdTest() {
        return adTest;
    }

    public boolean isThirdTest() {
        return thirdTest;
    }

    public void setAdTest(boolean adTest) {
        this.adTest = adTest;
    }

    public void setSplashLastShow(long time) {
        if (splash == null) {
            splash = new DefaultPreferenceManager(AdInit.adContext, "splash_param_file",false);
        }
        splash.putLong("lasttime_of_splash_show", time);
    }

    public void setThirdTest(boolean thirdTest) {
        this.thirdTest = thirdTest;
        // The value is written through to ad_config, so a later constructor call reads the same
        // value back.
        getSetting().putBoolean(THIRD_TEST, thirdTest);
    }

}
