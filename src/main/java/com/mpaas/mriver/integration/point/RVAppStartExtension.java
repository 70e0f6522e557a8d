/*
 * App-start hook that makes sure the app's start params carry a sessionId, and creates one only
 * when that key is missing or empty. The initialize and finalize callbacks do nothing.
 */
package com.mpaas.mriver.integration.point;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;

@Keep
public class RVAppStartExtension implements AppStartPoint {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onAppStart(App app) {
        Bundle startParams = app.getStartParams();
        if (startParams != null) {
            if (TextUtils.isEmpty(startParams.getString("sessionId"))) {
                // startParams put sessionId
                String currStartSessionId = "session_" + app.getAppId() + "_" + app.hashCode();
                // Example: app id appA whose App object hashes to 123 gets session_appA_123.
                // Because the hash is per App instance, each App object gets its own id.
                startParams.putString("sessionId", currStartSessionId);
            }
        }
    }

    @Override
    public void onFinalized() {

    }
}
