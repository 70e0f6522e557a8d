// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.utils;

public class LogUtils {
    public static void d(String p0, String p1) {
        android.util.Log.d(p0, String.valueOf(p1));
    }
    public static void e(String p0, String p1) {
        android.util.Log.e(p0, String.valueOf(p1));
    }
}
