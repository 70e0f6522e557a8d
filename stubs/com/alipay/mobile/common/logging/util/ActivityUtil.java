// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.util;

public class ActivityUtil {
    public static Object getLabel(android.content.Context p0, String p1) {
        return null;
    }
}
