/*
 * Extends Cordova's chrome client to hand page events to helpers taken from the browser config.
 * File-chooser requests go to the file chooser helper, title and progress updates go to the
 * lifecycle listener, and full-screen custom views go to the player helper. The helpers are read
 * once in the constructor, so changes made to the config afterwards are not seen. A null helper
 * just disables its part.
 */
package com.telsalia.android.web.browser.internal.client;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsalia.android.web.browser.internal.config.IWebBrowserConfig;
import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebBrowserChromeClient extends SystemWebChromeClient
        implements IPlayerHelper.OnBackPressedListener {

    public IWebBrowserConfig mWebBrowserConfig;
    public OnLifecycleListener mOnLifecycleListener;
    public IFileChooserHelper mFileChooserHelper;
    public IPlayerHelper mPlayerHelper;

    public WebBrowserChromeClient(IWebBrowserConfig webBrowserConfig, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        mWebBrowserConfig = webBrowserConfig;
        if (mWebBrowserConfig != null) {
            mOnLifecycleListener = mWebBrowserConfig.getOnLifecycleListener();
            mFileChooserHelper = mWebBrowserConfig.getFileChooserHelper();
            mPlayerHelper = mWebBrowserConfig.getPlayerHelper();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mFileChooserHelper != null) {
            // Returning true below tells the WebView that this request is handled and that the
            // result will come through filePathCallback.
            mFileChooserHelper.openFileChooserL(filePathCallback, fileChooserParams.getAcceptTypes());
        }
        return true;
    }

    /**
     * Wraps the single accept type in an array so it can use the helper's multi-type API.
     */
    public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType) {
        if (mFileChooserHelper != null) {
            mFileChooserHelper.openFileChooser(uploadMsg, new String[]{acceptType});
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mFileChooserHelper != null) {
            mFileChooserHelper.openFileChooser(uploadMsg, new String[]{acceptType});
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mOnLifecycleListener != null) {
            mOnLifecycleListener.onPageTitleChanged(view.getUrl(), title);
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mOnLifecycleListener != null) {
            mOnLifecycleListener.onProgressChanged(newProgress);
        }
    }

    /**
     * Called back by the player helper on back press. It calls super.onHideCustomView directly,
     * skipping this class's override, so the player helper is not told to hide a second time.
     */
    @Override
    public boolean onBackPressed() {
        super.onHideCustomView();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (mPlayerHelper != null) {
            mPlayerHelper.onHideCustomView();
        }
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (mPlayerHelper != null) {
            // Passes this client as the back listener so the player helper can leave full screen
            // through onBackPressed.
            mPlayerHelper.onShowCustomView(view, callback, this);
        }
    }
}
