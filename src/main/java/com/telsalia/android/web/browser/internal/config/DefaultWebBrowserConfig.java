/*
 * Default container configuration built from the module config and launch data. It owns one
 * DefaultOnLifecycleListener created in the constructor. Listener add and remove calls are
 * forwarded to it, and getOnLifecycleListener returns that same instance, so listeners added later
 * still receive events. The file chooser and player helpers stay null until their setters are
 * called. Most flags combine the module and launch settings with null checks that default to
 * false.
 */
package com.telsalia.android.web.browser.internal.config;

import android.content.Context;
import android.webkit.DownloadListener;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;
import com.telsalia.android.web.browser.module.ILaunchData;

/**
 * Web容器默认配置
 */

public class DefaultWebBrowserConfig implements IWebBrowserConfig {
    public Context mContext;
    // 生命周期及URL拦截等事件的分发
    public DefaultOnLifecycleListener mDefaultLifecycleListener;
    public IWebBrowserModuleConfig mWebBrowserModuleConfig;
    public ILaunchData mLaunchData;
    public IFileChooserHelper mFileChooserHelper;
    public IPlayerHelper mPlayerHelper;

    public DefaultWebBrowserConfig(IWebBrowserModuleConfig webBrowserModuleConfig, ILaunchData launchData, Context context) {
        mContext = context;
        mWebBrowserModuleConfig = webBrowserModuleConfig;
        mLaunchData = launchData;
        // Created once here and never replaced, which keeps the listeners registered through this
        // config attached to the dispatcher the container uses.
        mDefaultLifecycleListener = new DefaultOnLifecycleListener(mWebBrowserModuleConfig, mLaunchData);
    }

    @Override
    public void addLifecycleListener(OnLifecycleListener listener) {
        mDefaultLifecycleListener.addLifecycleListener(listener);
    }

    @Override
    public DownloadListener getDownloadListener() {
        // A new DefaultDownloadListenerImpl is built on every call, sharing the context only.
        return new DefaultDownloadListenerImpl(mContext);
    }

    @Override
    public String getExtraUserAgent() {
        // Falls back to an empty string when no module config was given.
        return mWebBrowserModuleConfig != null ? mWebBrowserModuleConfig.getExtraUserAgent() : "";
    }

    @Override
    public IFileChooserHelper getFileChooserHelper() {
        // Returns null unless setFileChooserHelper was called first.
        return mFileChooserHelper;
    }

    @Override
    public OnLifecycleListener getOnLifecycleListener() {
        return mDefaultLifecycleListener;
    }

    @Override
    public IPlayerHelper getPlayerHelper() {
        return mPlayerHelper;
    }

    @Override
    public boolean isAuthEnable() {
        return mWebBrowserModuleConfig != null && mWebBrowserModuleConfig.isAuthEnable();
    }

    @Override
    public boolean isCacheEnable() {
        // Unlike the other flags, neither object is null-checked, so both must be non-null and
        // both must enable caching.
        return mLaunchData.isCacheEnable() && mWebBrowserModuleConfig.isCacheEnable();
    }

    @Override
    public boolean isDebug() {
        return mWebBrowserModuleConfig != null && mWebBrowserModuleConfig.isDebug();
    }

    @Override
    public boolean isShowFail() {
        // Only the launch data decides this flag and isShowLoading, and both are false when it is
        // null.
        return mLaunchData != null && mLaunchData.isShowFail();
    }

    @Override
    public boolean isShowLoading() {
        return mLaunchData != null && mLaunchData.isShowLoading();
    }

    @Override
    public void removeLifecycleListener(OnLifecycleListener listener) {
        mDefaultLifecycleListener.removeLifecycleListener(listener);
    }

    public void setFileChooserHelper(IFileChooserHelper fileChooserHelper) {
        mFileChooserHelper = fileChooserHelper;
    }

    public void setPlayerHelper(IPlayerHelper playerHelper) {
        mPlayerHelper = playerHelper;
    }
}
