// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.extension;

public interface PackageQueryPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    com.alibaba.ariver.resource.api.content.ResourcePackage createPluginPackage(com.alibaba.ariver.resource.api.models.AppModel p0, com.alibaba.ariver.resource.api.models.PluginModel p1, com.alibaba.ariver.resource.api.ResourceContext p2);
    com.alibaba.ariver.resource.api.content.ResourcePackage getMainPackage(com.alibaba.ariver.resource.api.ResourceContext p0);
    java.util.Set<com.alibaba.ariver.resource.api.content.ResourcePackage> getResourcePackages(com.alibaba.ariver.resource.api.ResourceContext p0);
    void onFinalized();
    void onInitialized();
}
