// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine;

public class MRRender {
    public MRRender(com.alibaba.ariver.engine.BaseEngineImpl p0, android.app.Activity p1, com.alibaba.ariver.app.api.Page p2, com.alibaba.ariver.engine.api.bridge.model.CreateParams p3) {
    }
    public MRRender() {
    }
    public com.mpaas.mriver.engine.MRWebView getWebView() {
        return null;
    }
    public static Object updatePageStatus(int p0) {
        return null;
    }
}
