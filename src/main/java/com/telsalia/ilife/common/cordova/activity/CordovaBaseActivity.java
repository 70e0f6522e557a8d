/*
 * Gives Cordova activities a common start-up and empty web-view event handlers. onCreate runs the
 * Cordova set-up first, as Android requires, and then sets up the window. It passes the content
 * view to AndroidFitUtil and has StatusBarUtil prepare the window. Each
 * ICordovaWebViewEventDispatcher callback does nothing, so a subclass overrides only the events it
 * needs. The two boolean callbacks return false, which tells the caller that this activity did not
 * take over the file chooser or the url load. setStatusBarStyle is not called here; subclasses
 * call it with the view that should get the status-bar padding, and darkText picks the dark
 * status-bar text mode.
 */
package com.telsalia.ilife.common.cordova.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsalia.ilife.common.cordova.view.ICordovaWebViewEventDispatcher;
import com.telsalia.ilife.framework.util.AndroidFitUtil;
import com.telsalia.uilib.utils.StatusBarUtil;

import org.apache.cordova.CordovaActivity;

/**
 * H5 activity
 *
 * @deprecated
 */
@Deprecated
public abstract class CordovaBaseActivity extends CordovaActivity implements ICordovaWebViewEventDispatcher {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidFitUtil.assistActivity(findViewById(android.R.id.content));
        StatusBarUtil.initWindow(this);
    }

    public void setStatusBarStyle(ViewGroup target, boolean darkText) {
        StatusBarUtil.setActionBarPadding(this, target);
        StatusBarUtil.setStatusBarDarkTheme(this, darkText);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
