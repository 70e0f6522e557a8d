// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration;

public class RVManifest {
    public java.util.Map<String, com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }
}
