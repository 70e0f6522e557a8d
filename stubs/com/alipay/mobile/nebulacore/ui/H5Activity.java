// Stand-in for the Nebula H5 container (host runtime, not served here): the activity a mini program is shown in; without the
// runtime it holds the start params, and the mini program's JS API calls go to the plugins registered for their action.
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            startParams = new Bundle(getIntent().getExtras());
        }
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
        H5Event event = new H5Event(action, param == null ? new JSONObject() : param, null, this);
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
        for (H5Plugin plugin : plugins.values()) {
            plugin.onRelease();
        }
        plugins.clear();
        super.onDestroy();
    }
}
