// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow.utils, host runtime, not rebuilt): the members the integration layer uses.
// No config service here: every key is unset, so each getter gives the caller's default (null where it passes none).
package com.alipay.mediaflow.utils;

public class ConfigUtils {
    public static boolean getBooleanValue(String p0, boolean p1) {
        return p1;
    }
    public static String getConfig(String p0) {
        return null;
    }
    public static String getConfigWithDefaultValue(String p0, String p1) {
        return p1;
    }
    public static int getIntValue(String p0, int p1) {
        return p1;
    }
}
