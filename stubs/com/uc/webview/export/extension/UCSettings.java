// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): global engine settings, kept by key.
package com.uc.webview.export.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UCSettings {
    private static final Map<String, Object> sValues = new ConcurrentHashMap<>();

    public static void setGlobalBoolValue(String key, boolean value) {
        sValues.put(key, value);
    }
    public static void setGlobalIntValue(String key, int value) {
        sValues.put(key, value);
    }
    public static void setGlobalStringValue(String key, String value) {
        sValues.put(key, value);
    }
    public static void updateBussinessInfo(int type, int mode, String key, String value) {
        sValues.put(type + "/" + mode + "/" + key, value);
    }
}
