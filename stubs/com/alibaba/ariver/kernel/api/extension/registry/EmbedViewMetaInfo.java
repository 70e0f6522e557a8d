// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension.registry, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension.registry;

public class EmbedViewMetaInfo {
}
