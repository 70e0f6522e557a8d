// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareCallbackParam {
    public PrepareCallbackParam(com.alibaba.ariver.resource.api.prepare.PrepareContext p0) {
    }
    public PrepareCallbackParam() {
    }
    public com.alibaba.ariver.app.api.activity.StartAction action;
    public com.alibaba.ariver.resource.api.models.AppModel appInfo;
    public boolean needWaitIpc;
    public Object sceneParams;
    public Object startParams;
}
