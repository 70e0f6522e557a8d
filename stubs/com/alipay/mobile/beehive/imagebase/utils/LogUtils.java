// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.utils;

public class LogUtils {
    public static void d(String p0, String p1) {
        
    }
}
