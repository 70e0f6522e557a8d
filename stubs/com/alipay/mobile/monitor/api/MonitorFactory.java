// Stand-in for Alipay MonitorFactory (vendor SDK, not served here): the shared monitor context.
package com.alipay.mobile.monitor.api;

public class MonitorFactory {
    private static final MonitorContext CONTEXT = new MonitorContext();

    public static MonitorContext getMonitorContext() {
        return CONTEXT;
    }
}
