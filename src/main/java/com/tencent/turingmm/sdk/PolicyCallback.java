/*
 * Receives the policy fetch result started by SyncTask and uses only the return code: it
 * normalizes the code with ErrorCodes.toErrorCode, clears fetchScheduled under the dispatcher lock
 * so later fetches can be scheduled, and passes the code to handleSyncResult.
 */
package com.tencent.turingmm.sdk;

public class PolicyCallback implements PolicyManager.PolicyListener {

  public final SyncTask task;

  public PolicyCallback(SyncTask task) {
    this.task = task;
  }

  @Override
  public void onPolicyResult(int prev, int cur, int rc) {
    rc = ErrorCodes.toErrorCode(rc);
    synchronized (RequestDispatcher.getLock(task.dispatcher.gateway)) {
      RequestDispatcher.setScheduled(task.dispatcher.gateway, false);
    }
    RequestDispatcher.onSyncResult(task.dispatcher.gateway, rc);
  }
}
