// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.activity;

public class StartClientBundle {
    public Object appId;
    public Object appType;
    public Object needWaitIpc;
    public android.os.Bundle sceneParams;
    public Object startAction;
    public android.os.Bundle startParams;
    public long startToken;
}
