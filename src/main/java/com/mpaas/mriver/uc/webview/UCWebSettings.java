package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APWebSettings;
import com.uc.webview.export.WebView;

/**
 * The APWebSettings of a UC web view. It keeps the engine view whose settings it stands for.
 */
public class UCWebSettings extends APWebSettings {
    public WebView mWebView;

    public UCWebSettings(WebView webView) {
        mWebView = webView;
    }
}
