// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.extensions.resources.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    public int originUrl;
    public static Object newBuilder() {
        return null;
    }
}
