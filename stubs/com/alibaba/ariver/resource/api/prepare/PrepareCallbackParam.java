// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): how a prepared app is to be started (action, app info, start and scene params).
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

public class PrepareCallbackParam {
    public PrepareCallbackParam(PrepareContext context) {
        if (context != null) {
            startParams = context.getStartParams();
            sceneParams = context.getSceneParams();
            appInfo = context.getAppModel();
        }
    }
    public PrepareCallbackParam() {
    }
    public com.alibaba.ariver.app.api.activity.StartAction action;
    public com.alibaba.ariver.resource.api.models.AppModel appInfo;
    public boolean needWaitIpc;
    public Bundle sceneParams;
    public Bundle startParams;
}
