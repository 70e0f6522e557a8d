package com.telsalia.android.web.browser.internal.dispatcher;

import android.webkit.WebView;

import com.telsalia.android.web.browser.internal.IWebBrowser;

/**
 * Web 容器的生命周期与页面事件
 */
public interface OnLifecycleListener {
    void onStart(String url);

    void onPause(IWebBrowser webBrowser);

    void onResume(IWebBrowser webBrowser);

    void onDestroy(IWebBrowser webBrowser);

    /**
     * @return true 表示已处理该跳转，WebView 不再加载
     */
    boolean onShouldOverrideUrlLoading(WebView webView, String url);

    void onLoad(String url);

    void onProgressChanged(int progress);

    void onPageTitleChanged(String url, String title);

    void onError(String errorCode, String url, String message);

    void onBack();

    void onFinish(String url);
}
