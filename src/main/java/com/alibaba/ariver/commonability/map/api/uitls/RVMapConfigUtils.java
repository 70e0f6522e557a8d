/*
 * Reads remote configuration through the config service in the shared proxy pool and turns raw
 * values into ints, longs, booleans and JSON. Each helper returns null or the caller's default
 * when the service is absent or the value is missing. The int and long helpers also fall back when
 * the value cannot be parsed. JSON object configs are read by property with a fallback to a
 * "default" key. JSON array configs work as lists of enabled names with an "all" entry.
 */
package com.alibaba.ariver.commonability.map.api.uitls;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.map.MapSDKProxyPool;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RVMapConfigUtils {

    public static final String FALSE_INT_STRING = "0";
    public static final String TRUE_INT_STRING = "1";

    public static JSONObject getConfigJSONObject(String configName) {
        RVConfigService configService = MapSDKProxyPool.INSTANCE.configService.get();
        if (configService != null) {
            return configService.getConfigJSONObject(configName);
        } else {
            return null;
        }
    }

    public static int getConfigIntOfJSONObject(String configName, String property, int defaultValue) {
        // Integer.MIN_VALUE marks "not found", so a configured value equal to it also yields
        // defaultValue. Example: with {"a":5,"default":2}, property a gives 5, property b gives 2,
        // and a missing config gives defaultValue.
        int result = Integer.MIN_VALUE;
        JSONObject config = getConfigJSONObject(configName);
        if (config != null) {
            if (!TextUtils.isEmpty(property) && config.containsKey(property)) {
                result = JSONUtils.getInt(config, property, Integer.MIN_VALUE);
            }
            if (result == Integer.MIN_VALUE && config.containsKey("default")) {
                result = JSONUtils.getInt(config, "default", Integer.MIN_VALUE);
            }
        }
        return result != Integer.MIN_VALUE ? result : defaultValue;
    }

    public static boolean getConfigBooleanOfJSONObject(String configName, String property, boolean defaultValue) {
        // -1 marks "not found", and only 1 counts as true, so 0, 2 or any other number gives
        // false. Example: with {"default":1}, a missing property gives true, while a property set
        // to -1 also falls through to "default".
        int result = -1;
        JSONObject config = getConfigJSONObject(configName);
        if (config != null) {
            if (!TextUtils.isEmpty(property)) {
                result = JSONUtils.getInt(config, property, -1);
            }
            if (result == -1) {
                result = JSONUtils.getInt(config, "default", -1);
            }
        }
        return result != -1 ? result == 1 : defaultValue;
    }

    public static JSONArray getConfigJSONArray(String configName) {
        RVConfigService configService = MapSDKProxyPool.INSTANCE.configService.get();
        if (configService != null) {
            return configService.getConfigJSONArray(configName);
        } else {
            return null;
        }
    }

    public static boolean getConfigBooleanOfJSONArray(String configName, String property) {
        JSONArray config = getConfigJSONArray(configName);
        if (config != null) {
            // The config enables a property when it lists that property or contains "all". With
            // "all" present, even an empty property gives true.
            if (!TextUtils.isEmpty(property) && config.contains(property)) {
                return true;
            }
            if (config.contains("all")) {
                return true;
            }
        }
        return false;
    }

    public static String getConfig(String key) {
        RVConfigService configService = MapSDKProxyPool.INSTANCE.configService.get();
        if (configService != null) {
            return configService.getConfigWithProcessCache(key, null);
        }
        return null;
    }

    // 如果输入的是'0'或者'1'的话，可以使用参数检测0和1的情况
    public static boolean getConfigBooleanOfIntString(String key, boolean defaultValue) {
        String value = getConfig(key);
        if (value == null) {
            return defaultValue;
        }
        // With defaultValue true, only "0" turns it off. With defaultValue false, only "1" turns
        // it on. Example: a value of "yes" returns whichever default was given.
        if (defaultValue) {
            return !FALSE_INT_STRING.equals(value);
        } else {
            return TRUE_INT_STRING.equals(value);
        }
    }

    public static int getConfigInt(String key, int defaultValue) {
        String value = getConfig(key);
        if (value == null) {
            return defaultValue;
        }

        try {
            // Text that is not a plain integer, such as "1.5", gives defaultValue instead of
            // throwing.
            return Integer.parseInt(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static long getConfigLong(String key, long defaultValue) {
        String value = getConfig(key);
        if (value == null) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

}
