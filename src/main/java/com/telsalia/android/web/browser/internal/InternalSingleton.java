/*
 * Process-wide holder for the module config and the auth target list. It is created eagerly in a
 * static field and shared by every caller of getInstance().
 */
package com.telsalia.android.web.browser.internal;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.internal.auth.AuthTarget;

import java.util.List;

public class InternalSingleton {

    public static InternalSingleton sInstance = new InternalSingleton();

    public IWebBrowserModuleConfig mWebBrowserModuleConfig;
    public List<AuthTarget> mAuthTargetList;

    public static InternalSingleton getInstance() {
        return sInstance;
    }

    /**
     * Returns null until setWebBrowserModuleConfig is called; WebBrowserLogic and WebBrowserClient
     * check for that and skip their config-driven steps.
     */
    public IWebBrowserModuleConfig getWebBrowserModuleConfig() {
        return mWebBrowserModuleConfig;
    }

    public void setWebBrowserModuleConfig(IWebBrowserModuleConfig webBrowserModuleConfig) {
        mWebBrowserModuleConfig = webBrowserModuleConfig;
    }

    public List<AuthTarget> getAuthTargetList() {
        return mAuthTargetList;
    }

    public void setAuthTargetList(List<AuthTarget> authTargetList) {
        mAuthTargetList = authTargetList;
    }
}
