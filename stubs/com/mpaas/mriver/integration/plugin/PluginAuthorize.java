// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.plugin, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.plugin;

public class PluginAuthorize {
    public PluginAuthorize(com.alibaba.ariver.resource.api.prepare.PrepareContext p0, com.alibaba.ariver.resource.api.prepare.PrepareController p1, com.alibaba.ariver.resource.api.prepare.PrepareCallback p2) {
    }
    public PluginAuthorize() {
    }
    public static Object check() {
        return null;
    }
}
