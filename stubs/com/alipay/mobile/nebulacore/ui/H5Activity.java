// Stand-in for the Nebula H5 container (host runtime, not served here): the activity a mini program is shown in; without the
// runtime it holds the start params and shows one page (a web view), and the mini program's JS API calls go to the
// plugins registered for their action with that page as their target.
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.os.Bundle;

import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5Activity extends Activity {
    private Bundle startParams = new Bundle();
    /** Plugin class -> the page's instance and the actions it said it handles. */
    private final Map<String, H5Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, H5EventFilter> filters = new LinkedHashMap<>();
    private Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            startParams = new Bundle(getIntent().getExtras());
        }
        page = new Page(new WebView(this));
        setContentView(page.webView);
        // the session's plugins live as long as the session: made at its start, released at its end
        for (MPNebula.PluginInfo info : MPNebula.getRegisteredPlugins()) {
            if ("session".equals(info.scope)) {
                plugin(info.className);
            }
        }
    }

    /** The page shown, or null before onCreate. */
    public H5Page getH5Page() {
        return page;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public String getAppId() {
        return startParams.getString("appId");
    }

    /**
     * One JS API call of the page (AlipayJSBridge.call(action, param, callback)): the first registered plugin
     * handling the action answers through listener. False (and a NOT_FOUND error) when none handles it.
     */
    public boolean callJsApi(String action, JSONObject param, H5BridgeContext.ResultListener listener) {
        H5BridgeContext context = new H5BridgeContext(this, listener);
        H5Event event = new H5Event(action, param == null ? new JSONObject() : param, page, this);
        for (MPNebula.PluginInfo info : MPNebula.getRegisteredPlugins()) {
            if (!info.events.contains(action)) {
                continue;
            }
            H5Plugin plugin = plugin(info.className);
            if (plugin != null && filters.get(info.className).hasAction(action)
                    && (plugin.interceptEvent(event, context) || plugin.handleEvent(event, context))) {
                return true;
            }
        }
        context.sendError(event, H5Event.Error.NOT_FOUND);
        return false;
    }

    private H5Plugin plugin(String className) {
        H5Plugin plugin = plugins.get(className);
        if (plugin == null) {
            try {
                plugin = (H5Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            plugin.onInitialize(null);
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            plugins.put(className, plugin);
            filters.put(className, filter);
        }
        return plugin;
    }

    @Override
    protected void onDestroy() {
        // the container tells the plugins the page closed, then ends the session
        callJsApi("h5PageClosed", null, result -> { });
        for (H5Plugin plugin : plugins.values()) {
            plugin.onRelease();
        }
        plugins.clear();
        super.onDestroy();
    }

    /** The page: its web view, the activity's context and start params; leaving it closes the activity. */
    private final class Page implements H5Page, APWebView, APWebSettings {
        final WebView webView;

        Page(WebView webView) {
            this.webView = webView;
        }

        @Override public H5CoreNode getParent() { return null; }
        @Override public APWebView getWebView() { return this; }
        @Override public H5Context getContext() { return new H5Context(H5Activity.this); }
        @Override public Bundle getParams() { return startParams; }
        @Override public H5Bridge getBridge() { return null; }
        @Override public View getContentView() { return webView; }

        @Override
        public boolean exitPage() {
            finish();
            return true;
        }

        @Override public APWebSettings getSettings() { return this; }
        @Override public void loadUrl(String url) { webView.loadUrl(url); }
        @Override public void setJavaScriptEnabled(boolean enabled) { webView.getSettings().setJavaScriptEnabled(enabled); }
        @Override public void setDomStorageEnabled(boolean enabled) { webView.getSettings().setDomStorageEnabled(enabled); }
        @Override public void setMixedContentMode(int mode) { webView.getSettings().setMixedContentMode(mode); }
    }
}
