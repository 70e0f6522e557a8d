// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.monitor.networkqos, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.monitor.networkqos;

public class AlipayQosService {
    public static Object getInstance() {
        return null;
    }
}
