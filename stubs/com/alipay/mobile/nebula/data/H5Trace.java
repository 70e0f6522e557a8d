// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.data;

public class H5Trace {
    public static void sessionBegin(String p0, Object p1) {
        
    }
    public static void sessionEnd(String p0, Object p1) {
        
    }
}
