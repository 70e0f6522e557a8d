// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge;

public class EngineRouter {
    public static com.alibaba.ariver.engine.api.Render getRenderById(String p0) {
        return null;
    }
}
