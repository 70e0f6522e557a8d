// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api.utils;

public class SdkVersionUtil {
    public static Object getVersion(String p0) {
        return null;
    }
}
