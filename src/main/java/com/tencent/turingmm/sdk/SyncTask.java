/*
 * Executor task behind message 2. When a policy result arrived within the last 60000 ms it skips
 * fetching; otherwise it starts a fetch with PolicyCallback. The skip path clears fetchScheduled
 * and requesting, drains the queue again with message 1 and queues message 5 for 5000 ms later. If
 * starting the fetch throws, fetchScheduled is cleared and handleSyncResult gets
 * SERVER_EXCUTE_ERROR, which ends every request with -920000014.
 */
package com.tencent.turingmm.sdk;

public class SyncTask implements Runnable {

  public final GatewayHandler dispatcher;

  public SyncTask(GatewayHandler dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public void run() {
    RequestDispatcher.getHandler(dispatcher.gateway).removeMessages(RequestDispatcher.SYNC_ONLINE_ASYNC_ACTION);
    // 当上次处理在60秒内，设置 fetchScheduled 为 false, 跳转到 PROCESS_ONLINE_ASYNC_ACTION
    if (RequestDispatcher.getLastResponseTime(dispatcher.gateway) > 0L && Math.abs(System.currentTimeMillis() - RequestDispatcher.getLastResponseTime(dispatcher.gateway)) <= 60000L) {
      // Example: a result at time T sends calls here until T + 60000 ms; a lastResponseTime of 0
      // means no result yet, so a fetch always starts.
      synchronized (RequestDispatcher.getLock(dispatcher.gateway)) {
        RequestDispatcher.setScheduled(dispatcher.gateway, false);
      }
      RequestDispatcher.setRequesting(dispatcher.gateway, false);
      RequestDispatcher.getHandler(dispatcher.gateway).sendEmptyMessage(1);
      RequestDispatcher.getHandler(dispatcher.gateway).removeMessages(5);
      RequestDispatcher.getHandler(dispatcher.gateway).sendEmptyMessageDelayed(5, 5000L);
    } else {
      try {
        RequestDispatcher.getPolicyManager(dispatcher.gateway).requestPolicy(new PolicyCallback(this));
      } catch (Exception e) {
        synchronized (RequestDispatcher.getLock(dispatcher.gateway)) {
          RequestDispatcher.setScheduled(dispatcher.gateway, false);
        }
        RequestDispatcher.onSyncResult(dispatcher.gateway, RequestDispatcher.SERVER_EXCUTE_ERROR);
      }
    }
  }
}
