// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): engine-specific callbacks of a web view; the defaults do what a plain engine does.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class UCClient {
    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        return null;
    }
    public boolean onCheckSelfPermission(String permission) {
        return false;
    }
    public void onCheckSelfPermission(String permission, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(onCheckSelfPermission(permission));
    }
    public void onFirstVisuallyNonEmptyDraw() {
    }
    public void onGeneralPermissionsShowPrompt(Map<String, String> request, ValueCallback<Map<String, String>> callback) {
        callback.onReceiveValue(null);
    }
    public void onReceivedDispatchResponse(HashMap<String, String> response) {
    }
    public void onResourceDidFinishLoading(String url, long duration) {
    }
    public void onSaveFormDataPrompt(int type, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(Boolean.FALSE);
    }
    public void onWebViewEvent(WebView webView, int type, Object data) {
    }
    public boolean onWillInterceptResponse(HashMap<String, String> response) {
        return false;
    }
    public String populateErrorPage(WebView webView, String url, int errorCode, String description) {
        return null;
    }
    public boolean shouldOverrideUrlLoading(WebView webView, String url, int openType) {
        return false;
    }
    public boolean showMediaPlayerMobileNetworkWarning(ValueCallback<Boolean> callback) {
        return false;
    }
}
