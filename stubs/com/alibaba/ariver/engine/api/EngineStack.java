// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public class EngineStack {
    public static Object getInstance() {
        return null;
    }
}
