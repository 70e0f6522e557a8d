/*
 * Default IRNModuleConfig: empty app version, null extras, build type 0 and test server on. The
 * debug flag comes from the KV store. It acts as its own page statistics listener, and its
 * callbacks do nothing, with onPageInit returning null.
 */
package com.telsalia.android.rn.init;

import android.os.Bundle;

import com.telsalia.ilife.sp.KV;

public class DefaultRNModuleConfig implements IRNModuleConfig, IRNModuleConfig.OnPageStatistics {

    public static final String RN_DEBUG_KEY = "rn_debug_key";

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public Bundle getExtraParams() {
        return null;
    }

    @Override
    public int getBuildType() {
        return 0;
    }

    @Override
    public boolean isUseTestServer() {
        return true;
    }

    @Override
    public boolean isDebug() {
        // The empty second argument is passed as it stands, and false is the default, so an unset
        // key leaves debug off.
        return KV.INSTANCE.getBoolean(RN_DEBUG_KEY, "", false);
    }

    @Override
    public OnPageStatistics getPageStatistics() {
        return this;
    }

    //------------------------------实现OnPageStatistics接口--------------------------------------

    @Override
    public String onPageInit(String rnUri) {
        return null;
    }

    @Override
    public void onPageLoaded(String pageName) {

    }

    @Override
    public void onPageReady(String pageName) {

    }

    @Override
    public void onNetReady(String pageName) {

    }

    @Override
    public void onPageResume(String pageName) {

    }
}
