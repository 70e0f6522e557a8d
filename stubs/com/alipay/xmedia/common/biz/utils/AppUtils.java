// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.utils;

public class AppUtils {
    public static android.content.Context getApplicationContext() {
        return null;
    }
}
