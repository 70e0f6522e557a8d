// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVMapsInitializer {
    public static Object getVersion(com.alibaba.ariver.commonability.map.sdk.utils.RVMapSDKContext p0) {
        return null;
    }
    public static String getVersion(com.alibaba.ariver.commonability.map.sdk.utils.MapSDKContext p0) {
        return null;
    }
}
