// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.utils;

public class MD5Utils {
    /** The MD5 digest of the text in lower-case hex (as the container's MD5Util); null for null. */
    public static String getMD5String(String p0) {
        return com.alibaba.ariver.commonability.file.MD5Util.getMD5String(p0);
    }
}
