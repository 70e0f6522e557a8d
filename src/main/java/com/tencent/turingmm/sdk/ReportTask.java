/*
 * Executor task behind message 3, which scheduleSync posts; it drops any further queued message 3
 * and asks the ReportManager to report, with ReportCallback2 receiving the result.
 */
package com.tencent.turingmm.sdk;

// 定义上报完成的处理
public class ReportTask implements Runnable {

  public final GatewayHandler dispatcher;

  public ReportTask(GatewayHandler dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public void run() {
    RequestDispatcher.getHandler(dispatcher.gateway).removeMessages(RequestDispatcher.REGISTER_ASYNC_ACTION);
    try {
      RequestDispatcher.getReportManager(dispatcher.gateway).requestReport(new ReportCallback2(this));
    } catch (Exception e) {
      // If starting the report throws, the callback's cleanup runs here with SERVER_EXCUTE_ERROR;
      // handleConfigResult turns that into -820000014 for every in-flight and pending request.
      synchronized (RequestDispatcher.getLock(dispatcher.gateway)) {
        RequestDispatcher.setSyncPending(dispatcher.gateway, false);
      }
      RequestDispatcher.onConfigResult(dispatcher.gateway, RequestDispatcher.SERVER_EXCUTE_ERROR);
    }
  }
}
