// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.netsdkextdependapi.logger, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.netsdkextdependapi.logger;

public class LoggerManagerFactory {
    public static Object getInstance() {
        return null;
    }
}
