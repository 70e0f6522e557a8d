// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.utils;

public class RVMapSDKContext extends MapSDKContext {
    public RVMapSDKContext(MapSDK mapSDK) {
        super(mapSDK);
    }

    public RVMapSDKContext() {
        this(RVMapSDKUtils.getCurrentSDK());
    }
}
