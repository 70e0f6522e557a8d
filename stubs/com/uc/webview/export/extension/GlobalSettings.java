// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): global settings, kept by key.
package com.uc.webview.export.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSettings {
    private static final Map<String, Object> sValues = new ConcurrentHashMap<>();

    public static void set(String key, String value) {
        sValues.put(key, value);
    }
    public static void set(String key, boolean value) {
        sValues.put(key, value);
    }
    public static void set(String key, int value) {
        sValues.put(key, value);
    }
}
