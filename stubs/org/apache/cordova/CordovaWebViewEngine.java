// Stand-in for Apache Cordova (not served here): the browser engine under a CordovaWebView.
package org.apache.cordova;

import android.view.View;
import android.webkit.ValueCallback;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    CordovaWebView getCordovaWebView();

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);

    String getUrl();

    boolean canGoBack();

    boolean goBack();

    void clearHistory();

    void setPaused(boolean value);

    void destroy();

    void evaluateJavascript(String js, ValueCallback<String> callback);
}
