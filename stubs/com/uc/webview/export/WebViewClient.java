// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): page-load callbacks; bind() turns them into a framework client for the core view.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

public class WebViewClient {
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }
    public void onLoadResource(WebView view, String url) {
    }
    public void onPageFinished(WebView view, String url) {
    }
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    android.webkit.WebViewClient bind(final WebView owner) {
        return new android.webkit.WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) {
                WebViewClient.this.doUpdateVisitedHistory(owner, url, isReload);
            }
            @Override
            public void onFormResubmission(android.webkit.WebView v, Message dontResend, Message resend) {
                WebViewClient.this.onFormResubmission(owner, dontResend, resend);
            }
            @Override
            public void onLoadResource(android.webkit.WebView v, String url) {
                WebViewClient.this.onLoadResource(owner, url);
            }
            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                WebViewClient.this.onPageFinished(owner, url);
            }
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                WebViewClient.this.onPageStarted(owner, url, favicon);
            }
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
                WebViewClient.this.onReceivedError(owner, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView v, android.webkit.HttpAuthHandler handler, String host, String realm) {
                WebViewClient.this.onReceivedHttpAuthRequest(owner, new HttpAuthHandler(handler), host, realm);
            }
            @Override
            public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
                WebViewClient.this.onReceivedHttpError(owner, new WebResourceRequest(request), WebResourceResponse.of(errorResponse));
            }
            @Override
            public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler, SslError error) {
                WebViewClient.this.onReceivedSslError(owner, new SslErrorHandler(handler), error);
            }
            @Override
            public boolean onRenderProcessGone(android.webkit.WebView v, android.webkit.RenderProcessGoneDetail detail) {
                return WebViewClient.this.onRenderProcessGone(owner, new RenderProcessGoneDetail(detail.didCrash()));
            }
            @Override
            public void onScaleChanged(android.webkit.WebView v, float oldScale, float newScale) {
                WebViewClient.this.onScaleChanged(owner, oldScale, newScale);
            }
            @Override
            public void onUnhandledKeyEvent(android.webkit.WebView v, KeyEvent event) {
                WebViewClient.this.onUnhandledKeyEvent(owner, event);
            }
            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
                WebResourceResponse r = WebViewClient.this.shouldInterceptRequest(owner, new WebResourceRequest(request));
                return r == null ? null : r.toFramework();
            }
            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView v, KeyEvent event) {
                return WebViewClient.this.shouldOverrideKeyEvent(owner, event);
            }
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return WebViewClient.this.shouldOverrideUrlLoading(owner, url);
            }
        };
    }
}
