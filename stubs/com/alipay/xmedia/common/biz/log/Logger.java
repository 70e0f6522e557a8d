// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.log, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.log;

public class Logger {
    public static void D(String p0, String p1) {
        
    }
    public static void E(String p0, Exception p1, String p2) {
        
    }
    public static void E(String p0, Throwable p1, String p2) {
        
    }
}
