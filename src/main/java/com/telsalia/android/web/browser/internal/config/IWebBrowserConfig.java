/*
 * Defines what the web container reads from its configuration: a download listener, an extra user
 * agent, the file chooser and player helpers, a lifecycle event dispatcher and feature flags, plus
 * adding and removing lifecycle listeners.
 */
package com.telsalia.android.web.browser.internal.config;

import android.webkit.DownloadListener;

import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;

/**
 * Web容器配置接口，支持业务方自定义Web容器行为，如文件上传、横屏、下载监听等
 */

public interface IWebBrowserConfig {
    void addLifecycleListener(OnLifecycleListener listener);

    DownloadListener getDownloadListener();

    String getExtraUserAgent();

    IFileChooserHelper getFileChooserHelper();

    /**
     * In DefaultWebBrowserConfig this is the dispatcher that receives the listeners passed to
     * addLifecycleListener.
     */
    OnLifecycleListener getOnLifecycleListener();

    IPlayerHelper getPlayerHelper();

    boolean isAuthEnable();

    boolean isCacheEnable();

    boolean isDebug();

    boolean isShowFail();

    boolean isShowLoading();

    void removeLifecycleListener(OnLifecycleListener listener);
}
