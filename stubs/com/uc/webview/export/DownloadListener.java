// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String p0, String p1, String p2, String p3, long p4);
}
