// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.utils;

public class RVMapSDKUtils {
    public static Object getCurrentSDK() {
        return null;
    }
    public static Object isMapBoxExists() {
        return null;
    }
}
