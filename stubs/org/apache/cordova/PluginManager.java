// Stand-in for Apache Cordova (not served here): the plugins of one web view, by service name, and dispatch to them.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    /** Service name -> plugin class, from the app's res/xml/config.xml features; made on first use. */
    private final Map<String, String> features = new LinkedHashMap<>();
    /** Features marked {@code <param name="onload" value="true"/>}: made with the web view, so they see its lifecycle. */
    private final java.util.List<String> onload = new java.util.ArrayList<>();
    private final CordovaWebView app;
    private final CordovaInterface ctx;

    public PluginManager(CordovaWebView app, CordovaInterface ctx) {
        this.app = app;
        this.ctx = ctx;
        if (ctx != null && ctx.getContext() != null) {
            readConfig(ctx.getContext());
        }
        for (String service : onload) {
            getPlugin(service);
        }
    }

    /** Reads each {@code <feature name><param name="android-package" value/>[<param name="onload" value="true"/>]</feature>} of res/xml/config.xml. */
    private void readConfig(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        try (XmlResourceParser xml = context.getResources().getXml(id)) {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(xml.getName())) {
                    feature = xml.getAttributeValue(null, "name");
                } else if ("param".equals(xml.getName()) && feature != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    features.put(feature, xml.getAttributeValue(null, "value"));
                } else if ("param".equals(xml.getName()) && feature != null
                        && "onload".equals(xml.getAttributeValue(null, "name"))
                        && "true".equals(xml.getAttributeValue(null, "value"))) {
                    onload.add(feature);
                }
            }
        } catch (Exception e) {
            LOG.e("PluginManager", "config.xml: " + e);
        }
    }

    public void addService(String service, CordovaPlugin plugin) {
        plugin.privateInitialize(service, ctx, app, app == null ? null : app.getPreferences());
        plugins.put(service, plugin);
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        String className = features.get(service);
        if (plugin == null && className != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                LOG.e("PluginManager", "can't make " + className + ": " + e);
                return null;
            }
            addService(service, plugin);
        }
        return plugin;
    }

    /** Runs service.action for JavaScript; answers CLASS_NOT_FOUND or INVALID_ACTION when it can't. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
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
