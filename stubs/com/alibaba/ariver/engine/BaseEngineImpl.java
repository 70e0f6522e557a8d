// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine;

public class BaseEngineImpl {
    public BaseEngineImpl(String p0, com.alibaba.ariver.kernel.api.node.Node p1) {
    }
    public BaseEngineImpl() {
    }
    public com.alibaba.ariver.engine.api.Render createRender(android.app.Activity p0, com.alibaba.ariver.kernel.api.node.Node p1, com.alibaba.ariver.engine.api.bridge.model.CreateParams p2) {
        return null;
    }
    public com.alibaba.ariver.engine.api.Worker createWorker(android.content.Context p0, com.alibaba.ariver.kernel.api.node.Node p1, String p2, String p3) {
        return null;
    }
    public String getAppId() {
        return null;
    }
    public String getEngineType() {
        return null;
    }
    public String getInstanceId() {
        return null;
    }
    public void init(com.alibaba.ariver.engine.api.bridge.model.InitParams p0, com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback p1) {
        
    }
    public boolean isReady() {
        return false;
    }
    public void onDestroy() {
        
    }
    public void setup(android.os.Bundle p0, android.os.Bundle p1, com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback p2) {
        
    }
}
