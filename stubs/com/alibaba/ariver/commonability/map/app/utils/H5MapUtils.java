// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.utils;

public class H5MapUtils {
    public static Object convertRGBAColor(String p0, int p1) {
        return null;
    }
    public static Object convertRGBAColor(String p0) {
        return null;
    }
    public static double getDoubleValue(com.alibaba.fastjson.JSONObject p0, String p1, int p2) {
        return 0;
    }
    public static Object getFloatValue(com.alibaba.fastjson.JSONObject p0, String p1, float p2) {
        return null;
    }
}
