// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

public class MRResourceSharedPref {
    private static final java.util.Map<String, Boolean> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The value set for the key, else the caller's default. */
    public static boolean getBoolean(String p0, boolean p1) {
        Boolean v = VALUES.get(p0);
        return v != null ? v : p1;
    }
    public static void setBoolean(String p0, boolean p1) {
        VALUES.put(p0, p1);
    }
}
