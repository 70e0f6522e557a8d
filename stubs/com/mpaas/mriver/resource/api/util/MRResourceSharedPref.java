// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

public class MRResourceSharedPref {
    public static boolean getBoolean(String p0, boolean p1) {
        return false;
    }
    public static void setBoolean(String p0, boolean p1) {
        
    }
}
