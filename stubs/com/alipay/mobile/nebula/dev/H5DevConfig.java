// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.dev, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.dev;

public class H5DevConfig {
    private static final java.util.Map<String, Object> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The value set for the key, else the caller's default. */
    public static boolean getBooleanConfig(String p0, boolean p1) {
        Object v = VALUES.get(p0);
        return v instanceof Boolean ? (Boolean) v : p1;
    }
    public static String getStringConfig(String p0, Object p1) {
        Object v = VALUES.get(p0);
        return v instanceof String ? (String) v : (p1 == null ? null : String.valueOf(p1));
    }
    public static void setBooleanConfig(String p0, boolean p1) {
        VALUES.put(p0, p1);
    }
    public static void setStringConfig(String p0, String p1) {
        if (p1 == null) VALUES.remove(p0); else VALUES.put(p0, p1);
    }
}
