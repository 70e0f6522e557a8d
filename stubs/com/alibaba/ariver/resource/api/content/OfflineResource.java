// Stand-in for the Ariver resource layer (host runtime, not rebuilt): a resource served from a local package.
package com.alibaba.ariver.resource.api.content;

public class OfflineResource extends com.alibaba.ariver.engine.api.resources.Resource {
    public OfflineResource(String url, byte[] bytes) {
        super(url, bytes);
    }
    public OfflineResource() {
    }
    public OfflineResource(int p0, byte[] bytes) {
        super(null, bytes);
    }
}
