// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.model;

public class ApiContext {
    public Object callBridgeApi(com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p0, com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback p1, boolean p2) {
        return null;
    }
    public android.app.Activity getActivity() {
        return null;
    }
    public android.content.Context getAppContext() {
        return null;
    }
    public String getAppId() {
        return null;
    }
    public com.alibaba.ariver.engine.api.resources.Resource getContent(String p0) {
        return null;
    }
    public String getPluginId() {
        return null;
    }
    public com.alibaba.ariver.engine.api.Render getRender() {
        return null;
    }
}
