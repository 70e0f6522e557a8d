package com.telsalia.android.web.browser.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.android.web.browser.container.WebBrowserFragment;
import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.auth.AuthTarget;

import java.util.List;

/**
 * Web 容器模块对外入口：初始化、权限配置、打开页面或创建内嵌 Fragment
 */
public class WebBrowserModule {

    private static final WebBrowserModule sInstance = new WebBrowserModule();

    public static WebBrowserModule getInstance() {
        return sInstance;
    }

    private WebBrowserModule() {
    }

    public void init(IWebBrowserModuleConfig config) {
        InternalSingleton.getInstance().setWebBrowserModuleConfig(config);
    }

    /**
     * 设置各域名可使用的插件
     */
    public void setAuth(List<AuthTarget> authTargets) {
        InternalSingleton.getInstance().setAuthTargetList(authTargets);
    }

    public void launchPage(Context context, String url) {
        launchPage(context, url, false);
    }

    public void launchPage(Context context, String url, boolean needRedirect) {
        LaunchData launchData = new LaunchData();
        launchData.setUrl(url);
        launchData.setNeedRedirect(needRedirect);
        launchPage(context, launchData);
    }

    public void launchPage(Context context, ILaunchData launchData) {
        if (context == null || launchData == null || TextUtils.isEmpty(launchData.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("launchData", launchData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 创建内嵌的 Web 容器
     */
    public WebBrowserFragment getFragment(ILaunchData launchData) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("launchData", launchData);
        fragment.setArguments(arguments);
        return fragment;
    }
}
