// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.content;

public class OfflineResource {
    public OfflineResource(String p0, byte[] p1) {
    }
    public OfflineResource() {
    }
    public OfflineResource(int p0, byte[] p1) {
    }
}
