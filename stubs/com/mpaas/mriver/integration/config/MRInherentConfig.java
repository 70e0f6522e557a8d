// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.config, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.config;

public class MRInherentConfig {
    public static Object getConfig(String p0) {
        return null;
    }
    public static void setConfig(String p0, String p1) {
        
    }
}
