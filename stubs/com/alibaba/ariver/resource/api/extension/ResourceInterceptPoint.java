// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.extension;

public interface ResourceInterceptPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
