/*
 * Receives the WebView and Chrome client events that CordovaWebUIView forwards after applying its
 * own UI handling, so a page host can react to loads, errors, titles, progress and file choosers.
 */
package com.telsalia.ilife.common.cordova.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 事件分发器
 */

public interface ICordovaWebViewEventDispatcher {

    void onProgressChanged(WebView view, int newProgress);

    /**
     * The result goes straight back to the WebView as the file chooser's handled flag.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * Returning true consumes the URL; false lets CordovaWebUIView go on to its payment check and
     * Cordova's default.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedTitle(WebView view, String title);
}
