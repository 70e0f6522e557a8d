// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): answers an SSL error through the framework handler.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler mHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    public void cancel() {
        mHandler.cancel();
    }
    public void proceed() {
        mHandler.proceed();
    }
}
