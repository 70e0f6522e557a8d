// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public class EngineUtils {
    public static Object getClientExtendConfig() {
        return null;
    }
    public static void sendToRender(com.alibaba.ariver.engine.api.Render p0, String p1, com.alibaba.fastjson.JSONObject p2, Object p3) {
        
    }
}
