// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public class EngineUtils {
    public static Object getClientExtendConfig() {
        return null;
    }
    /** Sends an event (name, data) to the page through the render's bridge; dropped when the render has none. */
    public static void sendToRender(com.alibaba.ariver.engine.api.Render p0, String p1, com.alibaba.fastjson.JSONObject p2, Object p3) {
        if (p0 == null || p0.getRenderBridge() == null) {
            return;
        }
        p0.getRenderBridge().sendToRender(com.alibaba.ariver.engine.api.bridge.model.RenderCallContext.newBuilder(p0)
                .action(p1).param(p2).type("call").build(),
                p3 instanceof com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback
                        ? (com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback) p3 : null);
    }
}
