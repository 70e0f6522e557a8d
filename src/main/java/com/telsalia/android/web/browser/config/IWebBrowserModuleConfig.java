/*
 * Declares the global settings the web browser module reads: extra user agent, current activity,
 * debug flag, redirect target and allowed hosts, auth and cache switches, default load parameters
 * and the application. WebBrowserActivity takes the configured instance from InternalSingleton and
 * passes it into DefaultWebBrowserConfig.
 */
package com.telsalia.android.web.browser.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Webview全局配置
 */

public interface IWebBrowserModuleConfig {
    /**
     * webview的userAgent
     *
     * @return
     */
    String getExtraUserAgent();

    /**
     * 获取当前的activity
     *
     * @return
     */
    @Nullable
    Activity getCurrentActivity();

    /**
     * app是否为debug状态
     *
     * @return
     */
    boolean isDebug();

    /**
     * 设置重定向的链接
     *
     * @return
     */
    String getRedirectUrl();

    /**
     * 重定向白名单
     *
     * @return
     */
    String[] getRedirectWhiteHosts();

    /**
     * 是否开启权限校验
     *
     * @return
     */
    boolean isAuthEnable();

    /**
     * 是否开启缓存
     *
     * @return
     */
    boolean isCacheEnable();

    /**
     * 加载链接时的默认参数
     *
     * @return
     */
    Bundle getExtraParams();

    /**
     * May be null; DefaultWebBrowserModuleConfig always returns null here.
     */
    @Nullable
    Application getApplication();
}
