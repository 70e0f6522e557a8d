// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.content;

public class PluginResourcePackage extends com.alibaba.ariver.resource.api.content.ResourcePackage {
    public PluginResourcePackage(com.alibaba.ariver.resource.api.models.AppModel p0, com.alibaba.ariver.resource.api.models.PluginModel p1, com.alibaba.ariver.resource.api.ResourceContext p2) {
    }
    public PluginResourcePackage() {
    }
}
