/*
 * Receives the result of a report started by ReportTask and uses only its return code. The code is
 * normalized, syncPending is cleared under the dispatcher lock so scheduleSync can run again, and
 * handleConfigResult then drains the queue on 0 or fails all requests otherwise.
 */
package com.tencent.turingmm.sdk;

// 定义上报完成后，触发的回调
public class ReportCallback2 implements ReportManager.ReportListener {

  public final ReportTask task;

  public ReportCallback2(ReportTask task) {
    this.task = task;
  }

  @Override
  public void onReportResult(int successNum, int failNum, int rtnCode, String data) {
    rtnCode = ErrorCodes.toErrorCode(rtnCode);
    synchronized (RequestDispatcher.getLock(task.dispatcher.gateway)) {
      RequestDispatcher.setSyncPending(task.dispatcher.gateway, false);
    }
    RequestDispatcher.onConfigResult(task.dispatcher.gateway, rtnCode);
  }
}
