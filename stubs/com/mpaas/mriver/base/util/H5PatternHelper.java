// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

public class H5PatternHelper {
    public static boolean matchRegex(String p0, String p1) {
        return false;
    }
}
