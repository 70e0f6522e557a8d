/*
 * Bridge extension exposing a skipKeepAlive action that turns keep-alive off for the calling app
 * by writing mrEnableKeepAlive = "NO" into its start parameters. It holds no state, and its
 * lifecycle hooks do nothing.
 */
package com.mpaas.mriver.integration.keepalive;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@Keep
public class KeepAliveBridgeExtension implements BridgeExtension {

    public static final String TAG = "KeepAliveBridgeExtension";

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse skipKeepAlive(@BindingNode(App.class) App app) {
        if (app == null) {
            RVLogger.e(TAG, "skipKeepAlive app is null!");
            // Error code -1 is returned when no app is bound to the call.
            return new BridgeResponse.Error(-1, "app is null.");
        }
        // 关闭保活
        try {
            Bundle bundle = app.getStartParams();
            if (bundle != null) {
                bundle.putString("mrEnableKeepAlive", "NO");
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "KeepAliveBridgeExtension put enableKeepAlive error", e);
        }
        // Success is reported even when the start params are null or the write threw, so the
        // caller cannot tell whether the flag was stored.
        return BridgeResponse.SUCCESS;
    }
}
