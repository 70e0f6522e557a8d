// Stand-in for the Ariver container core (host runtime, not rebuilt): null-safe fastjson helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JSONUtils {
    public static JSONObject parseObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (Throwable t) {
            RVLogger.w("JSONUtils", "parseObject failed", t);
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(text);
        } catch (Throwable t) {
            RVLogger.w("JSONUtils", "parseArray failed", t);
            return null;
        }
    }

    public static boolean contains(JSONObject json, String key) {
        return json != null && json.containsKey(key);
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, null);
    }

    public static String getString(JSONObject json, String key, String def) {
        if (json == null || key == null) {
            return def;
        }
        Object value = json.get(key);
        return value == null ? def : String.valueOf(value);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Boolean value = json.getBoolean(key);
            return value == null ? def : value;
        } catch (Throwable t) {
            return def;
        }
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Integer value = json.getInteger(key);
            return value == null ? def : value;
        } catch (Throwable t) {
            return def;
        }
    }

    public static long getLong(JSONObject json, String key, long def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Long value = json.getLong(key);
            return value == null ? def : value;
        } catch (Throwable t) {
            return def;
        }
    }

    public static float getFloat(JSONObject json, String key, float def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Float value = json.getFloat(key);
            return value == null ? def : value;
        } catch (Throwable t) {
            return def;
        }
    }

    public static double getDouble(JSONObject json, String key, double def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Double value = json.getDouble(key);
            return value == null ? def : value;
        } catch (Throwable t) {
            return def;
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
        if (json == null || key == null) {
            return def;
        }
        Object value = json.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject(castMap(value));
        }
        if (value instanceof String) {
            JSONObject parsed = parseObject((String) value);
            return parsed == null ? def : parsed;
        }
        return def;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
        if (json == null || key == null) {
            return def;
        }
        Object value = json.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            JSONArray parsed = parseArray((String) value);
            return parsed == null ? def : parsed;
        }
        return def;
    }

    public static Map<String, String> jsonToMap(JSONObject json, Map<String, String> out) {
        if (json != null && out != null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    public static Bundle toBundle(Bundle bundle, JSONObject json) {
        Bundle result = bundle == null ? new Bundle() : bundle;
        if (json == null) {
            return result;
        }
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof String) {
                result.putString(k, (String) v);
            } else if (v instanceof Boolean) {
                result.putBoolean(k, (Boolean) v);
            } else if (v instanceof Integer) {
                result.putInt(k, (Integer) v);
            } else if (v instanceof Long) {
                result.putLong(k, (Long) v);
            } else if (v instanceof Number) {
                result.putDouble(k, ((Number) v).doubleValue());
            } else if (v instanceof JSONObject) {
                result.putBundle(k, toBundle(null, (JSONObject) v));
            } else if (v != null) {
                result.putString(k, JSON.toJSONString(v));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
