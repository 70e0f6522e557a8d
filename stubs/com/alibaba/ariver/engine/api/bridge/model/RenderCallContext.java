// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.model;

public class RenderCallContext {
    public boolean getAction() {
        return false;
    }
    public String getEventId() {
        return null;
    }
    public boolean getKeep() {
        return false;
    }
    public com.alibaba.fastjson.JSONObject getParam() {
        return null;
    }
    public Object getTarget() {
        return null;
    }
    public String getType() {
        return null;
    }
    public static Object newBuilder(com.alibaba.ariver.engine.api.Render p0) {
        return null;
    }
}
