// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.extension;

/** Extension point that may replace a resource before it is served; returns the resource to use. */
public interface ResourceInterceptPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    com.alibaba.ariver.engine.api.resources.Resource intercept(com.alibaba.ariver.engine.api.resources.Resource resource);
}
