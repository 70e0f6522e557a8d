// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.utils;

public class MD5Utils {
    public static String getMD5String(String p0) {
        return null;
    }
}
