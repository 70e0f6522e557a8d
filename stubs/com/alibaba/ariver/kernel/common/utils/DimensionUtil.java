// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class DimensionUtil {
    public static float dip2px(android.content.Context p0, int p1) {
        return 0;
    }
    public static int dip2px(android.app.Activity p0, int p1) {
        return 0;
    }
    public static int dip2px(android.content.Context p0, float p1) {
        return 0;
    }
    public static float getDensity(android.content.Context p0) {
        return 0;
    }
    public static Object getScreenHeight(android.content.Context p0) {
        return null;
    }
    public static int px2dip(android.content.Context p0, int p1) {
        return 0;
    }
}
