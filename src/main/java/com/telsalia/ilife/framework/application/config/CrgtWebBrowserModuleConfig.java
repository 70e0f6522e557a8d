/*
 * Gives the web browser module app-specific settings. These are the application passed at
 * construction, the top activity from ActivityHelper, a redirect endpoint built on
 * CRGTHttpApi.URL_BASE with an allowed-host list, extra parameters from GmvFrom and a user-agent
 * suffix with the soft version. Debug is off and auth is on.
 */
package com.telsalia.ilife.framework.application.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.android.web.browser.config.DefaultWebBrowserModuleConfig;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.statistics.GmvFrom;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.tencent.qqpimsecure.service.ConfigManager;

public class CrgtWebBrowserModuleConfig extends DefaultWebBrowserModuleConfig {

    public Application mApplication;

    public CrgtWebBrowserModuleConfig(Application application) {
        mApplication = application;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isAuthEnable() {
        return true;
    }

    @Nullable
    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public Activity getCurrentActivity() {
        return ActivityHelper.getTopActivity();
    }

    @Override
    public String getRedirectUrl() {
        return CRGTHttpApi.URL_BASE + "/infrastructure/common/redirect?=on&url=";
    }

    @Override
    public String[] getRedirectWhiteHosts() {
        return new String[]{"redirect-host.example"};
    }

    @Override
    public Bundle getExtraParams() {
        // Read on every call, not cached here.
        return GmvFrom.INSTANCE.get();
    }

    @Override
    public String getExtraUserAgent() {
        // Starts with a space, so appending it to another agent string keeps the tokens apart.
        return " CRGT/" + ConfigManager.getConfigManager().getSoftVersion();
    }
}
