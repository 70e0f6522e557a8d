// Stand-in for vendor mini-program container SDK (com.uc.webview.export.utility, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.utility;

public class SetupTask {
    public Object getException() {
        return null;
    }
    public void setup(String p0, boolean p1) {
        
    }
    public void setup(String p0, Object[] p1) {
        
    }
    public void setup(String p0, String p1) {
        
    }
    public void setup(String p0, int p1) {
        
    }
    public void start() {
        
    }
}
