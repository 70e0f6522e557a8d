// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.dev, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.dev;

public class H5DevConfig {
    public static boolean getBooleanConfig(String p0, boolean p1) {
        return false;
    }
    public static String getStringConfig(String p0, Object p1) {
        return null;
    }
    public static void setBooleanConfig(String p0, boolean p1) {
        
    }
    public static void setStringConfig(String p0, String p1) {
        
    }
}
