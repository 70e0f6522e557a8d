// Stand-in for vendor mini-program container SDK (com.alipay.player.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.player.util;

public class Logger {
    public static void d(String p0, String p1) {
        
    }
    public static void d(String p0) {
        
    }
    public static void e(String p0, Throwable p1) {
        
    }
    public static void e(String p0) {
        
    }
    public static void e(String p0, String p1) {
        android.util.Log.e(p0, String.valueOf(p1));
    }
    public static void e(String p0, String p1, Throwable p2) {
        android.util.Log.e(p0, String.valueOf(p1), p2);
    }
}
