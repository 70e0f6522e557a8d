// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.util;

public class H5ConfigUtil {
    public static String getConfig(String p0) {
        return null;
    }
}
