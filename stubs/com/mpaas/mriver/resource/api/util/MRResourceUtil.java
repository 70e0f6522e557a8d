// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

public class MRResourceUtil {
    public static Object getConfig(String p0, Object p1) {
        return null;
    }
    public static Object getConfigWithProcessCache(String p0) {
        return null;
    }
    public static boolean isCommonResource(String p0) {
        return false;
    }
}
