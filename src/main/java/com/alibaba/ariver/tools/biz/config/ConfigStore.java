/*
 * Process-wide store of config values by name, created lazily with double-checked locking on the
 * volatile instance. Typed getters accept the stored object or its string form, parsing strings as
 * JSON or comparing them to "true" ignoring case. hasKey looks only at the keys set, under that
 * set's own lock, never at values.
 */
package com.alibaba.ariver.tools.biz.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {

    public volatile static ConfigStore instance;

    public Map<String, Object> values = new ConcurrentHashMap<>();

    public final Set<String> keys = new HashSet<>();

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public final String getString(String key) {
        // A missing key gives null; a non-string value throws ClassCastException.
        return (String) values.get(key);
    }

    public final boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value);
        }
        // A missing key gives false; a value neither string nor Boolean throws ClassCastException.
        return value != null && (Boolean) value;
    }

    public final JSONObject getJSONObject(String key) {
        Object value = values.get(key);
        if (value instanceof String) {
            // A stored string is parsed again on each call, so every call returns a new object;
            // other values are cast and returned as stored.
            return JSON.parseObject((String) value);
        }
        return (JSONObject) value;
    }

    public final JSONArray getJSONArray(String key) {
        Object value = values.get(key);
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        return (JSONArray) value;
    }

    public final boolean hasKey(String key) {
        synchronized (keys) {
            return keys.contains(key);
        }
    }

}
