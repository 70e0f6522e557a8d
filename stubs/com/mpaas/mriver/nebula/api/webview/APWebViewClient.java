// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the page-load callbacks a web view reports to its client.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebViewClient {
    boolean shouldOverrideUrlLoading(com.mpaas.mriver.nebula.api.webview.APWebView view, String url);
    void onScaleChanged(com.mpaas.mriver.nebula.api.webview.APWebView webView, float v, float v1);
    void onTooManyRedirects(com.mpaas.mriver.nebula.api.webview.APWebView view, android.os.Message cancelMsg, android.os.Message continueMsg);
    void onFirstVisuallyRender(com.mpaas.mriver.nebula.api.webview.APWebView view);
    void onReceivedLoginRequest(com.mpaas.mriver.nebula.api.webview.APWebView view, String realm, String account, String args);
    void onReceivedHttpAuthRequest(com.mpaas.mriver.nebula.api.webview.APWebView view, com.mpaas.mriver.nebula.api.webview.APHttpAuthHandler handler, String host, String realm);
    void onReceivedResponseHeader(String url, java.util.Map<String, java.util.List<String>> headers);
    void onFormResubmission(com.mpaas.mriver.nebula.api.webview.APWebView view, android.os.Message dontResend, android.os.Message resend);
    void doUpdateVisitedHistory(com.mpaas.mriver.nebula.api.webview.APWebView view, String url, boolean isReload);
    boolean shouldOverrideKeyEvent(com.mpaas.mriver.nebula.api.webview.APWebView view, android.view.KeyEvent event);
    void onUnhandledKeyEvent(com.mpaas.mriver.nebula.api.webview.APWebView view, android.view.KeyEvent event);
    void onResourceFinishLoad(com.mpaas.mriver.nebula.api.webview.APWebView view, String url, long finishLoadTime);
    boolean onRenderProcessGone(com.mpaas.mriver.nebula.api.webview.APWebView webView, boolean b);
    boolean shouldOverrideUrlLoadingForUC(com.mpaas.mriver.nebula.api.webview.APWebView view, String url, int flag);
    java.util.Map getRequestMap();
    void onPageStarted(com.mpaas.mriver.nebula.api.webview.APWebView webView, String url, android.graphics.Bitmap favicon);
    void onPageFinished(com.mpaas.mriver.nebula.api.webview.APWebView view, String url, long finishLoadTime);
    void onResourceResponse(com.mpaas.mriver.nebula.api.webview.APWebView view, java.util.HashMap<String, String> params);
    void onLoadResource(com.mpaas.mriver.nebula.api.webview.APWebView view, String url);
    boolean shouldInterceptResponse(com.mpaas.mriver.nebula.api.webview.APWebView view, java.util.HashMap<String, String> params);
    android.webkit.WebResourceResponse shouldInterceptRequest(com.mpaas.mriver.nebula.api.webview.APWebView webView, String url);
    android.webkit.WebResourceResponse shouldInterceptRequest(com.mpaas.mriver.nebula.api.webview.APWebView webView, com.mpaas.mriver.nebula.api.webview.APWebResourceRequest request);
    void onReceivedError(com.mpaas.mriver.nebula.api.webview.APWebView view, int errorCode, String description, String failingUrl);
    void onReceivedHttpError(com.mpaas.mriver.nebula.api.webview.APWebView view, int errorCode, String description);
    void onReceivedSslError(com.mpaas.mriver.nebula.api.webview.APWebView webView, com.mpaas.mriver.nebula.api.webview.APSslErrorHandler handler, android.net.http.SslError sslError);
    String getJSBridge();
    String getPageUrl();
    void onWebViewEvent(com.mpaas.mriver.nebula.api.webview.APWebView webView, int type, Object obj);
}
