/*
 * Runs on the WorkerThread2 looper and turns RequestDispatcher's message codes into work. Code 0
 * sends the primary or secondary request, and code 1 drains pendingRequests. Codes 2, 3 and 4
 * submit SyncTask, ReportTask and ConfigRefreshTask to the single-thread executor, and codes 8 and
 * 9 call the StatsManager. All messages run in turn on one looper thread. The executor tasks and
 * network callbacks run on other threads and share pendingRequests, requestMap and the requesting
 * flag with it.
 */
package com.tencent.turingmm.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

// 处理 RequestDispatcher 的调度消息
public class GatewayHandler extends Handler {
  public final RequestDispatcher gateway;

  public GatewayHandler(RequestDispatcher gateway, Looper looper) {
    super(looper);
    this.gateway = gateway;
  }

  /**
   * Wraps the request in a CallbackRunnable; passing isSync true makes prepareRequest encrypt the
   * packets with the current policy key.
   */
  private void submitCallback(boolean isSync, RequestDispatcher.Request2 request) {
    RequestDispatcher.getExecutor(this.gateway).submit(new CallbackRunnable(this, request, isSync));
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        // Any other queued message 0 is dropped here, whether it was for the primary or the
        // secondary request; arg1 1 picks the primary request, sent unencrypted, and arg1 2 picks
        // the secondary, sent encrypted.
        RequestDispatcher.getHandler(gateway).removeMessages(0);
        if (RequestDispatcher.getPrimaryRequest(gateway) != null && msg.arg1 == 1) {
          this.submitCallback(false, RequestDispatcher.getPrimaryRequest(this.gateway));
          return;
        }

        if (RequestDispatcher.getSecondaryRequest(gateway) != null && msg.arg1 == 2) {
          this.submitCallback(true, RequestDispatcher.getSecondaryRequest(this.gateway));
        }
        break;
      case 1:
        RequestDispatcher.getHandler(gateway).removeMessages(1);
        PolicyManager.PolicyConfig cfg = RequestDispatcher.getPolicyManager(gateway).getConfig();
        // 没有可用配置时先更新策略
        if (TextUtils.isEmpty(cfg.keyId) || TextUtils.isEmpty(cfg.key)) {
          // delayedSyncFor(false) queues SyncTask with no delay; a successful policy result then
          // requeues in-flight requests and sends message 1 again.
          RequestDispatcher.delayedSyncFor(gateway, false);
          return;
        }
        // While a redirect response has marked the dispatcher busy, draining waits and the policy
        // fetch is retried after 2000 ms.
        if (RequestDispatcher.isRequesting(gateway)) {
          RequestDispatcher.delayedSyncFor(gateway, true);
          return;
        }
        // Failed report records go first through ReportTask; a report result of 0 sends message 1
        // again, so the queue is drained afterwards.
        if (RequestDispatcher.getReportManager(gateway).hasFailedRecords()) {
          RequestDispatcher.runSync(gateway);
          return;
        }
        ArrayList requestMsgs;
        // The queue is copied and cleared under its own monitor, so enqueueRequest on other
        // threads can keep adding while the copy is dispatched.
        synchronized (RequestDispatcher.getPendingRequests(gateway)) {
          if (RequestDispatcher.getPendingRequests(gateway).size() <= 0) {
            return;
          }
          requestMsgs = (ArrayList) RequestDispatcher.getPendingRequests(gateway).clone();
          RequestDispatcher.getPendingRequests(gateway).clear();
        }
        Iterator itr = requestMsgs.iterator();
        while (itr.hasNext()) {
          RequestDispatcher.Request2 request = (RequestDispatcher.Request2) itr.next();
          if (request == null) {
            continue;
          }
          // requesting can turn true mid-loop from a network callback; the unsent rest, starting
          // with this request, goes back to the front of the queue in its original order, and a
          // policy fetch is scheduled in 2000 ms.
          if (RequestDispatcher.isRequesting(gateway)) {
            ArrayList remaining = new ArrayList();
            remaining.add(request);
            while (itr.hasNext()) {
              remaining.add(itr.next());
            }
            synchronized (RequestDispatcher.getPendingRequests(gateway)) {
              RequestDispatcher.getPendingRequests(gateway).addAll(0, remaining);
            }
            RequestDispatcher.delayedSyncFor(gateway, true);
            return;
          }
          // Background requests are sent without encryption; all others take the encrypting path.
          if (request.isBackground) {
            this.submitCallback(false, request);
            continue;
          }
          this.submitCallback(true, request);
        }
        break;
      case 2:
        RequestDispatcher.getHandler(gateway).removeMessages(2);
        RequestDispatcher.getExecutor(this.gateway).submit(new SyncTask(this));
        break;
      case 3:
        RequestDispatcher.getHandler(gateway).removeMessages(3);
        RequestDispatcher.getExecutor(this.gateway).submit(new ReportTask(this));
        break;
      case 4:
        RequestDispatcher.getExecutor(this.gateway).submit(new ConfigRefreshTask(this));
        break;
      case 8:
        // Code 8 is posted by scheduleCheck, at most once per five minutes.
        RequestDispatcher.getStatsManager(gateway).checkStats();
        break;
      case 9:
        // Code 9 is posted 2000 ms after the latest scheduleReport call.
        RequestDispatcher.getStatsManager(gateway).reportStats(0, false);
    }
  }
}
