// Stand-in for vendor mini-program container SDK (com.uc.webview.base.klog, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.base.klog;

public class ILogger {
    public static final Object Instance = null;
    public void d(String p0, String p1, Throwable p2) {
        
    }
    public void e(String p0, String p1, Throwable p2) {
        
    }
    public void i(String p0, String p1, Throwable p2) {
        
    }
    public void w(String p0, String p1, Throwable p2) {
        
    }
}
