// Stand-in for Apache Cordova (not served here): the WebViewClient of a Cordova page; navigation goes through the plugin allow list.
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.PluginManager;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    /** True (handled, not loaded) when the plugins forbid navigating to url; http(s) pages load in place. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        PluginManager manager = parentEngine == null ? null : parentEngine.pluginManager;
        return manager == null || !Boolean.TRUE.equals(manager.shouldAllowNavigation(url));
    }
}
