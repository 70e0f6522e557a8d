// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.utils;

public class StringUtils {
    public static boolean isEmpty(String p0) {
        return p0 == null || p0.length() == 0;
    }
}
