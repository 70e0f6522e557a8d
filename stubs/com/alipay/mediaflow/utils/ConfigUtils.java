// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mediaflow.utils;

public class ConfigUtils {
    public static boolean getBooleanValue(String p0, boolean p1) {
        return false;
    }
    public static String getConfig(String p0) {
        return null;
    }
    public static String getConfigWithDefaultValue(String p0, String p1) {
        return null;
    }
    public static int getIntValue(String p0, int p1) {
        return 0;
    }
}
