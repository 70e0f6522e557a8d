package com.mpaas.mriver.integration.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built-in configs, the last source MRConfigService asks. Hosts set them through
 * Mriver.setConfig and MriverResource; a null value removes the key.
 */
public class MRInherentConfig {
    private static final Map<String, String> sConfigs = new ConcurrentHashMap<String, String>();

    public static String getConfig(String key) {
        if (key == null) {
            return null;
        }
        return sConfigs.get(key);
    }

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
}
