// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): page chrome callbacks (progress, title); bind() turns them into a framework client for the core view.
package com.uc.webview.export;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
    public void onReceivedTitle(WebView view, String title) {
    }

    android.webkit.WebChromeClient bind(final WebView owner) {
        return new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                WebChromeClient.this.onProgressChanged(owner, newProgress);
            }
            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                WebChromeClient.this.onReceivedTitle(owner, title);
            }
        };
    }
}
