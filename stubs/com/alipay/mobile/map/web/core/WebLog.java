// Stand-in for vendor mini-program container SDK (com.alipay.mobile.map.web.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.map.web.core;

public class WebLog {
    public static class Proxy {
    public void d(String p0, String p1) {
        
    }
    public void e(String p0, String p1) {
        
    }
    public void e(String p0, Throwable p1) {
        
    }
    }
}
