/*
 * Supplies a fallback for every IWebBrowserModuleConfig method: no extra user agent, current
 * activity, redirect hosts, extra params or application, auth and cache switched off. Subclasses
 * override only the values they need to change.
 */
package com.telsalia.android.web.browser.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * webview默认配置，子类可以通过实现此子类来定制某些默认配置
 */
public class DefaultWebBrowserModuleConfig implements IWebBrowserModuleConfig {
    @Override
    public String getExtraUserAgent() {
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        return null;
    }

    @Override
    public boolean isDebug() {
        // Debug is reported as on unless a subclass overrides this.
        return true;
    }

    @Override
    public String getRedirectUrl() {
        // Returns an empty string rather than null, unlike the other getters here.
        return "";
    }

    @Override
    public String[] getRedirectWhiteHosts() {
        return null;
    }

    @Override
    public boolean isAuthEnable() {
        return false;
    }

    @Override
    public boolean isCacheEnable() {
        return false;
    }

    @Override
    public Bundle getExtraParams() {
        return null;
    }

    @Nullable
    @Override
    public Application getApplication() {
        return null;
    }
}
