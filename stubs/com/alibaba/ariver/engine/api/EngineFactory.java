// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public interface EngineFactory {
    com.alibaba.ariver.engine.api.RVEngine createEngine(String p0, com.alibaba.ariver.kernel.api.node.Node p1, String p2);
    String getEngineType(String p0);
}
