package com.mpaas.mriver.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;
import com.mpaas.mriver.nebula.api.uc.MRUCService;

/**
 * UC5 chooser: init goes through MRUCServiceSetup with MRDefaultUC5Setup, and the so path is the
 * one the UC5 kernel reported. Like the UC3 chooser, it publishes whether init started to
 * MRUCService.ucReady and as the local broadcast "mr_action_uc_init_finish".
 */
public class MRDefaultUC5InitChooser implements MRUCInitChooserProxy {
    public static final String TAG = "MRDefaultUC5InitChooser";

    @Override
    public String getWebViewCoreSoPath() {
        String path = MRUCServiceSetup.getWebViewSoPath();
        RVLogger.d(TAG, "getWebViewCoreSoPath : " + path);
        return path;
    }

    @Override
    public boolean triggerInit(Context context, boolean useNewEnv, Bundle setupConfig, int initMode, MRUCInitCallback callback) {
        boolean result = MRUCServiceSetup.init(MRDefaultUC5Setup.class, useNewEnv, setupConfig, initMode, callback);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        Intent initFinishIntent = new Intent("mr_action_uc_init_finish");
        initFinishIntent.putExtra("result", result);
        RVLogger.d("MRUCService", "result " + result);
        MRUCService.ucReady = result;
        manager.sendBroadcast(initFinishIntent);
        return result;
    }

    @Override
    public int getUCInitMode() {
        return 0;
    }
}
