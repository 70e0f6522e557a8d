// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.resourcehandler, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.resourcehandler;

public class H5ResourceHandlerUtil {
    public static String localIdToUrl(String p0, String p1) {
        return null;
    }
}
