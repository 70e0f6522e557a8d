// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.proxy;

public interface RVResourceEnviromentProxy {
    String getConfigVariable();
    String getLegacySignPublicKey();
    String getNewSignPublicKey();
}
