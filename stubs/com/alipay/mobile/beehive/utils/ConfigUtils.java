// Stand-in for Beehive utils (not in the tree): string switches by key, with typed reads and defaults.
package com.alipay.mobile.beehive.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigUtils {
    private static final Map<String, String> sConfigs = new ConcurrentHashMap<>();

    public static void setConfig(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            sConfigs.remove(key);
        } else {
            sConfigs.put(key, value);
        }
    }

    public static String a(String key) {
        return getConfigValue(key);
    }

    public static String a(String key, String def) {
        String v = getConfigValue(key);
        return v == null ? def : v;
    }

    public static boolean a(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static int a(String key, int def) {
        return getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        String v = getConfigValue(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        return "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "1".equals(v);
    }

    public static boolean getBooleanConfig(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getConfigBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static String getConfigValue(String key) {
        return key == null ? null : sConfigs.get(key);
    }

    public static int getInt(String key, int def) {
        String v = getConfigValue(key);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
