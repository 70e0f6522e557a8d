// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public class HttpAuthHandler {
    public void cancel() {
        
    }
    public void proceed(String p0, String p1) {
        
    }
    public Object useHttpAuthUsernamePassword() {
        return null;
    }
}
