/*
 * Extends Cordova's web view client to report page start, finish and errors to the lifecycle
 * listener from the browser config. It also routes URLs that do not start with http to Android
 * settings screens or other apps, and serves cordova.js from the app's assets. The listener is
 * read once in the constructor. When it is null, the reporting steps do nothing, while URL routing
 * and asset serving still run. Cordova's base behaviour runs alongside each hook through the super
 * calls.
 */
package com.telsalia.android.web.browser.internal.client;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.config.IWebBrowserConfig;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;
import com.telsalia.android.web.browser.internal.util.OpenSystemUtil;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebBrowserClient extends SystemWebViewClient {

    public OnLifecycleListener mOnLifecycleListener;

    public IWebBrowserConfig mWebBrowserConfig;


    public WebBrowserClient(IWebBrowserConfig webBrowserConfig, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        mWebBrowserConfig = webBrowserConfig;
        if(mWebBrowserConfig != null) {
            mOnLifecycleListener = mWebBrowserConfig.getOnLifecycleListener();
        }
    }

    /**
     * Funnels every error hook into one listener call tagged "other", "http" or "ssl", along with
     * the failing URL and a message.
     */
    private void onError(WebView view, String type, String url, String message) {
        if(mOnLifecycleListener != null) {
            mOnLifecycleListener.onError(type, url, message);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(mOnLifecycleListener != null) {
            mOnLifecycleListener.onStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(mOnLifecycleListener != null) {
            mOnLifecycleListener.onFinish(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        onError(view, "other", failingUrl, description);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webview, request, error);
        onError(webview, "other", request.getUrl().toString(), error.getDescription().toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors report the response's reason phrase as the message.
        onError(view, "http", request.getUrl().toString(), errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The listener is told before super decides how to handle the certificate error.
        onError(view, "ssl", error.getUrl(), error.toString());
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener gets the first chance to handle the URL, and returning true from it stops
        // all further handling here.
        if(mOnLifecycleListener != null && mOnLifecycleListener.onShouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // The prefix test passes both http and https URLs on to Cordova's handling. Every other
        // scheme is handled natively, and true is returned so the WebView does not try to load it.
        if (!url.startsWith("http")) {
            // Any URL containing one of these two marker words opens the matching system settings
            // screen instead of being viewed.
            if (url.contains("ACTION_LOCATION_SOURCE_SETTINGS")) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                view.getContext().startActivity(intent);
            } else if (url.contains("ACTION_OPEN_PERMISSION_SETTINGS")) {
                OpenSystemUtil.INSTANCE.openPermissionSetting(view.getContext());
            } else {
                try {
                    // Other schemes go to whichever app handles ACTION_VIEW for the URI; failures
                    // such as no app being found are logged, not thrown.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the view's context start the activity even when that context
                    // is not an Activity, and SINGLE_TOP reuses the activity if it is already on
                    // top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (view != null && view.getContext() != null) {
                        view.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    CRGTLog.printErrStackTrace("WebBrowserModule", e);
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        CRGTLog.d("WebBrowserModule", "shouldInterceptRequest\t" + url);
        // Any URL containing cordova.js anywhere in the string is answered from the asset
        // www/cordova.js, provided the config, the application and the asset manager are all
        // available.
        if (url.contains("cordova.js")) {
            if (InternalSingleton.getInstance().getWebBrowserModuleConfig() != null && InternalSingleton.getInstance().getWebBrowserModuleConfig().getApplication() != null && InternalSingleton.getInstance().getWebBrowserModuleConfig().getApplication().getAssets() != null) {
                try {
                    AssetManager assetManager = InternalSingleton.getInstance().getWebBrowserModuleConfig().getApplication().getAssets();
                    InputStream is = assetManager.open("www/cordova.js");
                    // The stream is handed to the WebView, which reads it as the response body.
                    return new WebResourceResponse("application/x-javascript", "UTF-8", is);
                } catch (IOException e) {
                    CRGTLog.printErrStackTrace("WebBrowserModule", e);
                }
            }
        }
        // Returning null lets the WebView fetch the request itself, which also happens when the
        // asset cannot be opened.
        return null;
    }

}
