/*
 * Declares what a hybrid module asks of its host app: server choice, blackbox and car id strings,
 * mini program launch, location lookup through a callback, and a number authentication page.
 */
package com.telsalia.android.hybrid;

import android.content.Context;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.hybrid.IHybridBridge;

import org.json.JSONObject;

public interface IHybridModuleConfig {

    boolean isUseTestServer();

    String getBlackbox();

    String getCarId();

    void openMiniProgram(String gitId,String path,int type);

    void getLocation(IContextDelegate delegate, IHybridBridge.HybridCallback callback);

    void startNumberAuthPage(Context context, String from);

    interface ILocationListener {
        void onSuccess(JSONObject object);

        void onFailed(int errno);
    }

}
