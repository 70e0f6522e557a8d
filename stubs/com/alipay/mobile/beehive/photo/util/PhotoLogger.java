// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.photo.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.photo.util;

public class PhotoLogger {
    public static void d(String p0, String p1) {
        
    }
    public static void debug(String p0, String p1) {
        
    }
    public static void e(String p0, String p1) {
        
    }
    public static void error(String p0, String p1) {
        
    }
    public static void w(String p0, String p1) {
        
    }
    public static void warn(String p0, Exception p1) {
        
    }
    public static void warn(String p0, Throwable p1) {
        
    }
    public static void warn(String p0, java.io.IOException p1) {
        
    }
}
