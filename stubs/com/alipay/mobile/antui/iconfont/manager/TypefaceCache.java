// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.iconfont.manager, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.iconfont.manager;

public class TypefaceCache {
    public static android.graphics.Typeface getTypeface(android.content.Context p0, String p1, String p2) {
        return null;
    }
}
