// Stand-in for the Nebula H5 container (host runtime, not served here): the web view a page is shown in.
package com.alipay.mobile.nebula.webview;

public interface APWebView {
    APWebSettings getSettings();

    void loadUrl(String url);
}
