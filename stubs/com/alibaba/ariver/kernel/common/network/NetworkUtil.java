// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network;

public class NetworkUtil {
    public static Object getSimpleNetworkType(android.app.Application p0) {
        return null;
    }
}
