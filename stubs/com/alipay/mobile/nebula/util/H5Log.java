// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.util;

public class H5Log {
    public static void d(String p0, String p1) {
        
    }
    public static void debug(String p0, String p1) {
        
    }
    public static void e(String p0, String p1, Throwable p2) {
        
    }
    public static void e(String p0, Exception p1) {
        
    }
    public static void e(String p0, String p1) {
        
    }
    public static void e(String p0, String p1, Exception p2) {
        
    }
    public static void e(String p0, Throwable p1) {
        
    }
    public static void w(String p0, String p1) {
        
    }
    public static void w(String p0, String p1, Throwable p2) {
        
    }
}
