// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.utils;

public class ZURLEncodedUtil {
    public static String urlEncode(String p0) {
        return null;
    }
}
