// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.page, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.page;

public class MRPage {
    public static Object addIntercept(Object p0) {
        return null;
    }
    public static Object getInterceptorList() {
        return null;
    }
    public long getPageStartTime() {
        return 0;
    }
    public static Object removeInterceptor(Object p0) {
        return null;
    }
    public static void setPageStartTime(long p0) {
        
    }
}
