// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.common, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.common;

public class CommonExitPerform {
    public CommonExitPerform(com.alibaba.ariver.engine.api.Render p0) {
    }
    public CommonExitPerform() {
    }
    public CommonExitPerform(com.mpaas.mriver.engine.MRRender p0) {
    }
    public void checkDslErrorAndExit(com.alibaba.ariver.engine.api.bridge.model.ExitCallback p0) {
        
    }
    public void handleCollectedApi(String p0, com.alibaba.fastjson.JSONObject p1) {
        
    }
    public boolean needCheckDslError() {
        return false;
    }
    public boolean needCollectDestroyJsApi() {
        return false;
    }
}
