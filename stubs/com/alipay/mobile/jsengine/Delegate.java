// Stand-in for vendor mini-program container SDK (com.alipay.mobile.jsengine, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.jsengine;

public class Delegate {
    public void d(String p0, String p1) {
        
    }
    public void e(String p0, String p1) {
        
    }
    public void e(String p0, String p1, Throwable p2) {
        
    }
    public String getConfig(String p0, String p1) {
        return null;
    }
    public android.content.Context getContext() {
        return null;
    }
    public String getDiskInfo() {
        return null;
    }
    public String getWebViewCoreSoPath() {
        return null;
    }
    public boolean isDebug() {
        return false;
    }
    public void log(com.alipay.mobile.jsengine.LogData p0) {
        
    }
    public void releaseProcessLock(Object p0) {
        
    }
    public Object takeProcessLock(String p0) {
        return null;
    }
    public void unzipWebViewCoreSo() {
        
    }
    public void w(String p0, String p1) {
        
    }
}
