package com.telsalia.android.web.browser.internal;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public interface IWebBrowser {
    /**
     * 配置 javascript 脚本拦截器
     * @param webChromeClient WebChromeClient implementation
     */
    void setWebChromeClient(final WebChromeClient webChromeClient);

    /**
     * Set the WebViewClient that will receive various notifications and requests.
     * This will replace the current handler.
     *
     * @param webViewClient webViewClient to set
     */
    void setWebViewClient(final WebViewClient webViewClient);

    /**
     * Set the scroll listener for the webview.
     */
    void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener);

    boolean canGoBack();

    void goBack();

    String getUrl();

    String getOriginalUrl();

    /**
     * Reloads the current URL.
     */
    void reload();

    View getView();

    void loadUrl(String url);

    void postUrl(String url, byte[] postData);

    void loadData(String data, String mimeType, String encoding);

    void loadRichText(String richText, String callback);

    void loadJavaScript(String js);

    void scrollToTop();

    interface OnScrollChangedListener {
        /**
         * Callback that executes when the view is scrolled.
         *
         * @param l       current x position
         * @param t       current y position
         * @param oldl    old x position
         * @param oldt    old y position
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
