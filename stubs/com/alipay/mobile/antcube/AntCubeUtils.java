// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antcube, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antcube;

public class AntCubeUtils {
    public static boolean isSupportPage(String p0, String p1) {
        return false;
    }
}
