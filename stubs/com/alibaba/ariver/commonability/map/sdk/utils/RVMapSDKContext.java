// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.utils;

public class RVMapSDKContext {
    public Object getMapSDK() {
        return null;
    }
    public Object is3dMapSdk() {
        return null;
    }
    public RVMapSDKContext(Object p0) {
    }
    public RVMapSDKContext() {
    }
}
