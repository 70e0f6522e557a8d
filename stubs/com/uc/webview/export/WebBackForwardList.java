// Stand-in for vendor mini-program container SDK (com.uc.webview.export, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export;

public class WebBackForwardList {
    public Object getCurrentIndex() {
        return null;
    }
    public Object getCurrentItem() {
        return null;
    }
    public Object getItemAtIndex(int p0) {
        return null;
    }
    public Object getSize() {
        return null;
    }
}
