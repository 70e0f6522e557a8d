// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.utils;

public class MpaasPropertiesUtil {
    public static String getAppId(android.app.Application p0) {
        return null;
    }
}
