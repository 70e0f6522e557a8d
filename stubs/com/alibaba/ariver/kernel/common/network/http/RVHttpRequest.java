// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network.http, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network.http;

public class RVHttpRequest {
    public String getUrl() {
        return null;
    }
}
