// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.netsdkextdependapi.logger, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.netsdkextdependapi.logger;

public class LoggerManagerFactory {
    private static final LoggerManagerFactory INSTANCE = new LoggerManagerFactory();
    private final LoggerManager defaultBean = new LoggerManager();

    public static LoggerManagerFactory getInstance() {
        return INSTANCE;
    }

    public LoggerManager getDefaultBean() {
        return defaultBean;
    }
}
