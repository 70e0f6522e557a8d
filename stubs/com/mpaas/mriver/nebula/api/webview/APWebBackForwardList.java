// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebBackForwardList {
    int getCurrentIndex();
    int getSize();
    com.mpaas.mriver.nebula.api.webview.APWebHistoryItem getCurrentItem();
    com.mpaas.mriver.nebula.api.webview.APWebHistoryItem getItemAtIndex(int p0);
}
