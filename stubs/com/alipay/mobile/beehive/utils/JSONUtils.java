// Stand-in for Beehive utils (not in the tree): typed reads from a fastjson object with defaults.
package com.alipay.mobile.beehive.utils;

import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    public static String a(JSONObject jo, String key, String def) {
        return getString(jo, key, def);
    }

    public static float a(JSONObject jo, String key, float def) {
        return getFloat(jo, key, def);
    }

    public static boolean a(JSONObject jo, String key, boolean def) {
        if (jo == null || key == null || !jo.containsKey(key)) {
            return def;
        }
        try {
            Boolean b = jo.getBoolean(key);
            return b == null ? def : b;
        } catch (Exception e) {
            return def;
        }
    }

    public static int a(JSONObject jo, String key, int def) {
        if (jo == null || key == null || !jo.containsKey(key)) {
            return def;
        }
        try {
            Integer i = jo.getInteger(key);
            return i == null ? def : i;
        } catch (Exception e) {
            return def;
        }
    }

    public static float getFloat(JSONObject jo, String key, float def) {
        if (jo == null || key == null || !jo.containsKey(key)) {
            return def;
        }
        try {
            Float f = jo.getFloat(key);
            return f == null ? def : f;
        } catch (Exception e) {
            return def;
        }
    }

    public static String getString(JSONObject jo, String key, String def) {
        if (jo == null || key == null || !jo.containsKey(key)) {
            return def;
        }
        String s = jo.getString(key);
        return s == null ? def : s;
    }
}
