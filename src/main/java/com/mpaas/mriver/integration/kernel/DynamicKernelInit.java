/*
 * Listens for an in-process broadcast announcing that UC web-kernel initialization has finished
 * and stores its outcome in MRUCService.ucReady. It also registers a WebKernelDynamicProxy whose
 * availability check simply reads that flag, so callers see the kernel as available only after a
 * successful broadcast. Until that broadcast arrives, the check returns whatever ucReady already
 * holds.
 */
package com.mpaas.mriver.integration.kernel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.uc.MRUCService;

public class DynamicKernelInit {

    public static final String TAG = "DynamicKernelInit";

    public static void init() {
        //uc初始化广播接收器 start
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("h5_action_uc_init_finish");
        // The receiver is registered through LocalBroadcastManager with the application context,
        // so only broadcasts sent in-process through that same manager reach it.
        LocalBroadcastManager.getInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext()).registerReceiver(new UCBroadCardReceiver(), intentFilter);
        //uc初始化广播接收器 end
        RVProxy.set(WebKernelDynamicProxy.class, new WebKernelDynamicProxy() {
            @Override
            public boolean isKernelAvailable() {
                RVLogger.d(TAG, "isKernelAvailable: " + MRUCService.ucReady);
                return MRUCService.ucReady;
            }
        });
    }

    /*
    uc初始化广播接收器
     */
    public static class UCBroadCardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("h5_action_uc_init_finish".equals(action)) {
                // A broadcast without a "result" extra counts as a failure, so it sets the flag to
                // false even if an earlier broadcast had set it to true.
                MRUCService.ucReady = intent.getBooleanExtra("result", false);
            }
        }
    }

}
