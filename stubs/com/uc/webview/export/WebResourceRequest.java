// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public class WebResourceRequest {
    public android.net.Uri getUrl() {
        return null;
    }
}
