// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): answers an HTTP auth challenge through the framework handler.
package com.uc.webview.export;

public class HttpAuthHandler {
    private final android.webkit.HttpAuthHandler mHandler;

    public HttpAuthHandler(android.webkit.HttpAuthHandler handler) {
        mHandler = handler;
    }

    public void cancel() {
        mHandler.cancel();
    }
    public void proceed(String username, String password) {
        mHandler.proceed(username, password);
    }
    public boolean useHttpAuthUsernamePassword() {
        return mHandler.useHttpAuthUsernamePassword();
    }
}
