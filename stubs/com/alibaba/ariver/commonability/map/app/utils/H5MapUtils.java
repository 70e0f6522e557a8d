// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.utils;

public class H5MapUtils {
    public static Object convertRGBAColor(String p0, int p1) {
        return null;
    }
    public static Object convertRGBAColor(String p0) {
        return null;
    }
    /** The number under the key, or the default when it is absent or not a number. */
    public static double getDoubleValue(com.alibaba.fastjson.JSONObject data, String key, double defaultValue) {
        try {
            Double v = data == null ? null : data.getDouble(key);
            return v == null ? defaultValue : v;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
    public static Object getFloatValue(com.alibaba.fastjson.JSONObject p0, String p1, float p2) {
        return null;
    }
}
