// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    public static com.alipay.mobile.common.logging.api.LogContext getLogContext() {
        return null;
    }
    public static Object getMonitorLogger() {
        return null;
    }
    public static com.alipay.mobile.common.logging.api.MpaasLogger getMpaasLogger() {
        return null;
    }
    public static com.alipay.mobile.common.logging.api.trace.TraceLogger getTraceLogger() {
        return null;
    }
}
