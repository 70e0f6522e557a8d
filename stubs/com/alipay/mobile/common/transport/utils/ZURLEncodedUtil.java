// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.utils;

public class ZURLEncodedUtil {
    /** The text form-encoded in UTF-8; null for null. */
    public static String urlEncode(String p0) {
        try {
            return p0 == null ? null : java.net.URLEncoder.encode(p0, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return p0;
        }
    }
}
