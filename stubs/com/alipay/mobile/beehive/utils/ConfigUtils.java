// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class ConfigUtils {
    public static boolean a(String p0, boolean p1) {
        return false;
    }
    public static String a(String p0) {
        return null;
    }
    public static int a(String p0, int p1) {
        return 0;
    }
    public static boolean getBoolean(String p0, boolean p1) {
        return false;
    }
    public static boolean getBooleanConfig(String p0, boolean p1) {
        return false;
    }
    public static boolean getConfigBoolean(String p0, boolean p1) {
        return false;
    }
    public static String getConfigValue(String p0) {
        return null;
    }
    public static Object getInt(String p0, int p1) {
        return null;
    }
}
