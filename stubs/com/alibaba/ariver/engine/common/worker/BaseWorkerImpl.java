// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.common.worker, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.common.worker;

public class BaseWorkerImpl {
    public void destroy() {
        
    }
    public String getLogTag() {
        return null;
    }
    public android.os.Handler getWorkerHandler() {
        return null;
    }
    public void postMessage(String p0, com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback p1) {
        
    }
    public void sendJsonToWorker(com.alibaba.fastjson.JSONObject p0, com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback p1) {
        
    }
    public void sendMessageToWorker(String p0, String p1, String p2, com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback p3) {
        
    }
    public void setRenderReady() {
        
    }
    public void tryToInjectStartupParamsAndPushWorker() {
        
    }
}
