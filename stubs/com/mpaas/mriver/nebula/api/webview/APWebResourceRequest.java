// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public class APWebResourceRequest {
    public Object getMethod() {
        return null;
    }
    public Object getRequestHeaders() {
        return null;
    }
    public Object getUrl() {
        return null;
    }
    public Object isForMainFrame() {
        return null;
    }
}
