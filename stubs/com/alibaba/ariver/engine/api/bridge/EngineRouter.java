// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.Render;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the renders of an engine by id; the last registered one is the top. */
public class EngineRouter {
    private final Map<String, Render> renders = new LinkedHashMap<>();
    private Render top;

    public synchronized void register(Render render) {
        renders.put(render.getRenderId(), render);
        top = render;
    }

    public synchronized Render getRenderById(String id) {
        return renders.get(id);
    }

    public synchronized Render getTopRender() {
        return top;
    }
}
