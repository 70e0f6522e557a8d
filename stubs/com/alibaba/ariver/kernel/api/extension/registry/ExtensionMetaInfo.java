// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension.registry, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension.registry;

public class ExtensionMetaInfo {
    public ExtensionMetaInfo(String p0, String p1, java.util.List<String> p2) {
    }
    public ExtensionMetaInfo() {
    }
}
