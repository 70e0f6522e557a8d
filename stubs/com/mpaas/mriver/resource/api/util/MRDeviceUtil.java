// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

public class MRDeviceUtil {
    public static boolean isInWifi() {
        return false;
    }
}
