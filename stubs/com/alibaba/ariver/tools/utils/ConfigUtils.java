// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.tools.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.tools.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** RVTools switches: configs by name, each with an "enable" flag and an optional "appIds" list. */
public class ConfigUtils {
    private static final Map<String, JSONObject> CONFIGS = new ConcurrentHashMap<>();

    public static void putConfig(String name, JSONObject config) {
        if (config == null) CONFIGS.remove(name); else CONFIGS.put(name, config);
    }

    public static JSONObject getConfig(String name) {
        return CONFIGS.get(name);
    }

    /** Drops the app list when it does not name the current app, so the config then applies to none. */
    public static void checkAppConfig(JSONObject config, String appId) {
        if (config == null) return;
        JSONArray appIds = config.getJSONArray("appIds");
        if (appIds != null && appId != null && !appIds.contains(appId) && !appIds.contains("*")) {
            config.put("enable", false);
        }
    }

    public static boolean isEnabled(String name, String appId) {
        JSONObject config = CONFIGS.get(name);
        if (config == null || !config.getBooleanValue("enable")) return false;
        JSONArray appIds = config.getJSONArray("appIds");
        return appIds == null || appIds.contains("*") || (appId != null && appIds.contains(appId));
    }
}
