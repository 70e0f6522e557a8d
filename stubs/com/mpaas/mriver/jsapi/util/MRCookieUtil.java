// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.util;

public class MRCookieUtil {
    public static String getCookie(String p0) {
        return null;
    }
    public static void setCookie(String p0, String p1) {
        
    }
}
