// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map;

public class MapSDKProxyPool {
    public static final String INSTANCE = "INSTANCE";
}
