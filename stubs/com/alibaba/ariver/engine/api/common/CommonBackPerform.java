// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.common, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.common;

public class CommonBackPerform {
    public CommonBackPerform(com.alibaba.ariver.engine.api.Render p0) {
    }
    public CommonBackPerform() {
    }
    public static final String FINISHED = "FINISHED";
    public boolean enableInterceptBack(com.alibaba.ariver.engine.api.Render p0) {
        return false;
    }
    public void performBack(com.alibaba.ariver.engine.api.bridge.model.GoBackCallback p0) {
        
    }
}
