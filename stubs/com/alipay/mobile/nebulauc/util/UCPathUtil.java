// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.util;

public class UCPathUtil {
    public static Object getContainerPath() {
        return null;
    }
    public static String getUCVersionPath() {
        return null;
    }
    public static boolean needShortestPath() {
        return false;
    }
}
