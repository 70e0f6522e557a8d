/*
 * Executor task for message 4, which scheduleFlush queues 15000 ms ahead; it asks the
 * ReportManager to report through triggerReport(true) and does nothing when there is no
 * ReportManager.
 */
package com.tencent.turingmm.sdk;

public class ConfigRefreshTask implements Runnable {
    public final GatewayHandler dispatcher;

    public ConfigRefreshTask(GatewayHandler dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (RequestDispatcher.getReportManager(dispatcher.gateway) != null) {
            RequestDispatcher.getReportManager(dispatcher.gateway).triggerReport(true);
        }
    }
}
