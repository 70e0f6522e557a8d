// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.service;

public class RVExtensionService {
    public static Object getExtensionManager() {
        return null;
    }
}
