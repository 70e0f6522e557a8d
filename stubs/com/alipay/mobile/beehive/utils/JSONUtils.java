// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class JSONUtils {
    public static String a(com.alibaba.fastjson.JSONObject p0, String p1, String p2) {
        return null;
    }
    public static Object a(com.alibaba.fastjson.JSONObject p0, String p1, float p2) {
        return null;
    }
    public static boolean a(com.alibaba.fastjson.JSONObject p0, String p1, boolean p2) {
        return false;
    }
    public static int a(com.alibaba.fastjson.JSONObject p0, String p1, int p2) {
        return 0;
    }
    public static Object getFloat(com.alibaba.fastjson.JSONObject p0, String p1, float p2) {
        return null;
    }
    public static String getString(com.alibaba.fastjson.JSONObject p0, String p1, String p2) {
        return null;
    }
}
