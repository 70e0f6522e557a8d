// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public class WebResourceResponse {
    public WebResourceResponse(String p0, String p1, java.io.InputStream p2) {
    }
    public WebResourceResponse() {
    }
    public Object getStatusCode() {
        return null;
    }
    public void setResponseHeaders(java.util.Map<String,String> p0) {
        
    }
}
