// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.plugins.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.plugins.utils;

public class PathToLocalUtil {
    public static Object decodeAbsPath(String p0, String p1) {
        return null;
    }
    public static String decodeAbsPathIgnoreSuffix(String p0) {
        return null;
    }
    public static boolean isAPFilePath(String p0, String p1) {
        return false;
    }
}
