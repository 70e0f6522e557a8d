// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class LogUtils {
    public static void a(String p0, Exception p1) {
        
    }
    public static void a(String p0, Object p1) {
        
    }
    public static void a(String p0, RuntimeException p1) {
        
    }
    public static void a(String p0, String p1, Exception p2) {
        
    }
    public static void a(String p0, Throwable p1) {
        
    }
    public static void a(String p0, java.io.FileNotFoundException p1) {
        
    }
    public static void a(String p0, java.io.IOException p1) {
        
    }
    public static void a(String p0, java.security.NoSuchAlgorithmException p1) {
        
    }
    public static void b(String p0, String p1) {
        
    }
    public static void c(String p0, String p1) {
        
    }
    public static void d(String p0, String p1) {
        
    }
    public static void debug(String p0, String p1) {
        
    }
    public static void e(String p0, String p1) {
        
    }
    public static void error(String p0, Exception p1) {
        
    }
    public static void error(String p0, Object p1) {
        
    }
    public static void error(String p0, String p1) {
        
    }
    public static void error(String p0, String p1, Exception p2) {
        
    }
    public static void error(String p0, Throwable p1) {
        
    }
    public static void exception(String p0, Exception p1) {
        
    }
    public static void exception(String p0, Throwable p1) {
        
    }
    public static void exception(String p0, java.io.UnsupportedEncodingException p1) {
        
    }
    public static void info(String p0, String p1) {
        
    }
    public static void printException(String p0, Exception p1) {
        
    }
    public static void printException(String p0, Throwable p1) {
        
    }
    public static void verbose(String p0, String p1) {
        
    }
    public static void warn(String p0, String p1) {
        
    }
}
