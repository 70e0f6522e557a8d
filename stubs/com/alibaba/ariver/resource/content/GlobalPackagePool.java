// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.content;

public class GlobalPackagePool {
    public static com.alibaba.ariver.resource.api.GlobalPackagePool getInstance() {
        return null;
    }
}
