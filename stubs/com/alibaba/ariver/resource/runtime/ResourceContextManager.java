// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.runtime, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.runtime;

public class ResourceContextManager {
    public static Object getInstance() {
        return null;
    }
}
