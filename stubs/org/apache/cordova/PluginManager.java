// Stand-in for Apache Cordova (not served here): the plugins of one web view, by service name, and dispatch to them.
package org.apache.cordova;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private final CordovaWebView app;
    private final CordovaInterface ctx;

    public PluginManager(CordovaWebView app, CordovaInterface ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    public void addService(String service, CordovaPlugin plugin) {
        plugin.privateInitialize(service, ctx, app, app == null ? null : app.getPreferences());
        plugins.put(service, plugin);
    }

    public CordovaPlugin getPlugin(String service) {
        return plugins.get(service);
    }

    /** Runs service.action for JavaScript; answers CLASS_NOT_FOUND or INVALID_ACTION when it can't. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    /** TRUE when a plugin allows it or the url is a local (file/asset/data) one. */
    public Boolean shouldAllowNavigation(String url) {
        for (CordovaPlugin plugin : plugins.values()) {
            Boolean result = plugin.shouldAllowNavigation(url);
            if (result != null) {
                return result;
            }
        }
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "file".equals(scheme) || "data".equals(scheme) || "about".equals(scheme);
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onStart() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public void onNewIntent(Intent intent) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }
}
