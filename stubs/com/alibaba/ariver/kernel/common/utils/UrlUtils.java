// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class UrlUtils {
    public static Object encode(String p0) {
        return null;
    }
    public static String encodeOffilineUrlForAuth(String p0) {
        return null;
    }
    public static String getPath(String p0) {
        return null;
    }
    public static android.net.Uri parseUrl(String p0) {
        return null;
    }
    public static Object purifyUrl(String p0) {
        return null;
    }
    public static Object getCORSUrl(String p0) {
        return null;
    }
}
