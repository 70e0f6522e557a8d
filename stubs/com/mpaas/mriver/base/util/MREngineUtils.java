// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

public class MREngineUtils {
    public static void sendToRender(com.alibaba.ariver.engine.api.Render p0, String p1, com.alibaba.fastjson.JSONObject p2, Object p3) {
        
    }
    public static void sendToRenderNoWrapper(com.alibaba.ariver.engine.api.Render p0, String p1, com.alibaba.fastjson.JSONObject p2, Object p3) {
        
    }
}
