// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.util;

public class CommonUtil {
    public static void dumpDir(java.io.File p0) {
        
    }
    public static boolean isForeground() {
        return false;
    }
    public static String stringify(Throwable p0) {
        return null;
    }
    public static String stringify(com.uc.webview.base.UCKnownException p0) {
        return null;
    }
}
