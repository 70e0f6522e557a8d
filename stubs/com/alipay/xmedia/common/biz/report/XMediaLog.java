// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.report, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.report;

public class XMediaLog {
    public static void reportUnavailable(String p0, String p1, String p2, java.util.Map<String,String> p3) {
        
    }
}
