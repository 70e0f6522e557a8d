/*
 * Finds the directory of the engine's native library and starts initialization through
 * MRUCServiceSetup with MRDefaultUCSetup. getWebViewCoreSoPath starts from a versioned lib
 * directory under the private "h5container" dir and widens the search for libwebviewuc.so step by
 * step. triggerInit publishes the boolean result both in MRUCService.ucReady and as a local
 * broadcast.
 */
package com.mpaas.mriver.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;
import com.mpaas.mriver.nebula.api.uc.MRUCService;

import java.io.File;

public class MRDefaultUCInitChooser implements MRUCInitChooserProxy {
    public static final String TAG = "MRDefaultUCInitChooser";

    @Override
    public String getWebViewCoreSoPath() {
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            String soDir;
            // getDir creates the directory if it is missing.
            File h5UcDir = context.getDir("h5container", Context.MODE_PRIVATE);
            // For engine version V, the default result is <h5container>/uc/V/so/lib.
            File soFileDir = new File(h5UcDir, "uc/" + UcSdkConstants.UC_VERSION + "/so");
            File ucSoDir = new File(soFileDir, "/lib");
            soDir = ucSoDir.getAbsolutePath();
            try {
                // Fall back to the version's so dir, then the whole uc dir, if the lib dir lacks the so
                String v8SoPath = MRUCServiceSetup.getSpecialFilePath(ucSoDir, "libwebviewuc.so", true);
                if (TextUtils.isEmpty(v8SoPath)) {
                    RVLogger.d(TAG, "v8 so not exist, continue search soDir");
                    v8SoPath = MRUCServiceSetup.getSpecialFilePath(soFileDir, "libwebviewuc.so", true);
                    if (!TextUtils.isEmpty(v8SoPath)) {
                        // The returned value is treated as a file path, so its parent directory
                        // becomes the result, which may lie deeper than soFileDir.
                        soDir = new File(v8SoPath).getParentFile().getAbsolutePath();
                    } else{
                        RVLogger.d(TAG, "v8 so not exist, continue search h5container");
                        v8SoPath = MRUCServiceSetup.getSpecialFilePath(new File(h5UcDir, "uc"), "libwebviewuc.so", true);
                        if (!TextUtils.isEmpty(v8SoPath)) {
                            soDir = new File(v8SoPath).getParentFile().getAbsolutePath();
                        }
                    }
                }
            }catch (Exception e) {
               // A failed search keeps the default lib path instead of returning null.
               RVLogger.e(TAG, "catch exception ", e);
            }
            RVLogger.d(TAG, "getWebViewCoreSoPath : "+ soDir);
            return soDir;
        } catch (Exception e) {
            // Null is returned only when getting the context or the directory throws, including a
            // null context.
            RVLogger.e(TAG, "catch exception ", e);
        }
        return null;
    }

    @Override
    public boolean triggerInit(Context context, boolean useNewEnv, Bundle setupConfig, int initMode, MRUCInitCallback callback) {
        // The result is published below whether it is true or false.
        boolean result= MRUCServiceSetup.init(MRDefaultUCSetup.class, useNewEnv, setupConfig, initMode, callback);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        Intent initFinishIntent = new Intent("mr_action_uc_init_finish");
        initFinishIntent.putExtra("result", result);
        RVLogger.d("MRUCService", "result " + result);
        // ucReady is set before the broadcast, so receivers that read it see the same value as the
        // "result" extra.
        MRUCService.ucReady = result;
        manager.sendBroadcast(initFinishIntent);
        return result;
    }
    @Override
    public int getUCInitMode() {
        // Always mode 0.
        return 0;
    }
}
