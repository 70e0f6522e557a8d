// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.content;

public class MainResourcePackage extends com.alibaba.ariver.resource.api.content.ResourcePackage {
    public MainResourcePackage(com.alibaba.ariver.resource.api.ResourceContext p0) {
    }
    public MainResourcePackage() {
    }
}
