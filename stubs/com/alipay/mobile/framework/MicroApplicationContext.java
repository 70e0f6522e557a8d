// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework;

public class MicroApplicationContext {
    public Object findServiceByInterface(String p0) {
        return null;
    }
    public Object findTopRunningApp() {
        return null;
    }
    public Object getApplicationContext() {
        return null;
    }
    public java.lang.ref.WeakReference<android.app.Activity> getTopActivity() {
        return null;
    }
    public Object getTopApplication() {
        return null;
    }
    public void startActivity(Object p0, android.content.Intent p1) {
        
    }
}
