// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebView {
    boolean canGoBack();
    com.mpaas.mriver.nebula.api.webview.APWebBackForwardList copyBackForwardList();
    String getTitle();
    void goBack();
    void loadUrl(String p0);
    void reload();
    Object evaluateJavascript(Object p0, android.webkit.ValueCallback<String> p1);
}
