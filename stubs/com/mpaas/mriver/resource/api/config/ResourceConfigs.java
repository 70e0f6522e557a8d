// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.config, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.config;

public class ResourceConfigs {
    /** No config service here: the caller's default. */
    public static Object get(String p0, Object p1) {
        return p1;
    }
    public static Object get(String p0, String p1) {
        return p1;
    }
}
