// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.point, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.point;

public interface WhiteScreenCheckPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void checkDSLError(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.nebula.api.webview.APWebView p1, boolean p2, com.mpaas.mriver.integration.point.DSLCheckCallback p3);
    void checkDSLError(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.nebula.api.webview.APWebView p1, boolean p2, long p3, com.mpaas.mriver.integration.point.DSLCheckCallback p4);
    void onFinalized();
    void onInitialized();
}
