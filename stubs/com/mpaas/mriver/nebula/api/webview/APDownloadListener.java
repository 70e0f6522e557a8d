// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public class APDownloadListener {
    public void onDownloadStart(String p0, String p1, String p2, String p3, long p4) {
        
    }
}
