// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.basic, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.basic;

public class AUToast {
    public static Object makeToast(android.content.Context p0, int p1, int p2, int p3) {
        return null;
    }
}
