// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mediaflow.utils;

public class ErrorEventLogUtil {
    public static Object error(String p0, String p1, String p2, String p3, String p4) {
        return null;
    }
}
