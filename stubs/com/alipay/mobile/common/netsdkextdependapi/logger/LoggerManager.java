// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.netsdkextdependapi.logger, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.netsdkextdependapi.logger;

public class LoggerManager {
    public static void debug(String p0, String p1) {
        
    }
    public static void error(String p0, String p1) {
        
    }
    public static void error(String p0, String p1, Throwable p2) {
        
    }
    public static void error(String p0, Throwable p1) {
        
    }
    public static void info(String p0, String p1) {
        
    }
    public static void printError(String p0, Throwable p1) {
        
    }
    public static void printInfo(String p0, String p1) {
        
    }
    public static void verbose(String p0, String p1) {
        
    }
    public static void warn(String p0, String p1) {
        
    }
    public static void warn(String p0, String p1, Throwable p2) {
        
    }
    public static void warn(String p0, Throwable p1) {
        
    }
}
