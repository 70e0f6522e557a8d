// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.utils;

public class DensityUtil {
    public static int dip2px(android.content.Context p0, float p1) {
        return 0;
    }
    public static int dip2px(android.content.Context p0, int p1) {
        return 0;
    }
}
