package com.mpaas.mriver.uc.webview;

import com.mpaas.mriver.nebula.api.webview.APWebChromeClient;
import com.uc.webview.export.WebChromeClient;

/**
 * Hands UC chrome callbacks to an APWebChromeClient; keeps the owning APWebView for the calls.
 */
public class UCWebChromeClientWrapper extends WebChromeClient {
    public UCWebView mAPView;
    public APWebChromeClient mClient;

    public UCWebChromeClientWrapper(UCWebView webView, APWebChromeClient client) {
        mAPView = webView;
        mClient = client;
    }
}
