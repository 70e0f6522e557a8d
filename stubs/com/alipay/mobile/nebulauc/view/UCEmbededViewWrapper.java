// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.view;

public class UCEmbededViewWrapper {
    public UCEmbededViewWrapper(android.view.View p0, Object p1, com.uc.webview.export.extension.EmbedViewConfig p2) {
    }
    public UCEmbededViewWrapper() {
    }
    public UCEmbededViewWrapper(android.view.View p0, com.alipay.mobile.nebula.webview.APWebViewListener p1, com.uc.webview.export.extension.EmbedViewConfig p2) {
    }
}
