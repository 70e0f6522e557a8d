// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.resources, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.resources;

public interface ResourceLoadPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    com.alibaba.ariver.engine.api.resources.Resource load(com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext p0);
    com.alibaba.ariver.engine.api.resources.Resource loadGlobalResource(String p0);
    void onFinalized();
    void onInitialized();
}
