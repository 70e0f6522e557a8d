/*
 * Records a timestamp for each app-prepare step in the status's startData, then forwards the
 * status to PrepareNotifyProxy and to APM logging.
 */
package com.mpaas.mriver.integration.proxy;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.mpaas.mriver.base.proxy.PrepareNotifyProxy;
import com.mpaas.mriver.base.util.MRTinyAppUtil;
import com.mpaas.mriver.integration.tracker.APMTracker;

public class MRAppPrepareProxy implements RVPrepareStateProxy {
  public static final String TAG = "MRAppPrepareProxy";

  @Override
  public void notifyStatus(AppModel appModel, PrepareStatus state) {
    if (state != null && state.startParams != null) {
      long current = System.currentTimeMillis();
      if (state.step == 7) {
        state.startParams.putLong("mini_prep_f_ts", current);
      }
      long start = BundleUtils.getLong(state.startParams, "miniapp_start_ts");
      if (start > 0) {
        state.startData.put(MRTinyAppUtil.generateKey(0), Long.toString(start));
      }
      // Example: with a start ts of 1000 and step 3 arriving at 5000, key 0 holds "1000" and key 3
      // holds "5000". A repeated step overwrites its own key.
      state.startData.put(MRTinyAppUtil.generateKey(state.step), Long.toString(current));
    }
    // Notification and logging run even when state or its start params are null. A null appModel
    // is reported with an empty app id.
    RVProxy.get(PrepareNotifyProxy.class).notify(appModel ==  null ? "" : appModel.getAppId(), state);
    APMTracker.logNebulaTech(appModel, state);
  }
}
