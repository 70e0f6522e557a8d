// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.t2, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.t2;

public class T2Callback {
    public void invoke(Object p0) {
        
    }
    public com.mpaas.mriver.integration.t2.Unit invoke(com.alibaba.ariver.resource.api.models.T2Store p0) {
        return null;
    }
}
