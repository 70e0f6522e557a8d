package com.telsalia.ilife.config;

import android.content.Context;

import com.telsalia.android.hybrid.IHybridModuleConfig;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationListener;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.http.ZenbedexManager;
import com.telsalia.ilife.common.hybrid.IHybridBridge;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugFlags;
import unnamed.WxMiniProgramLauncher;

/**
 * App side of the hybrid (H5 / RN) bridge: server choice, device risk box, car id, WeChat mini
 * programs, location and the number-account page.
 */
public class CrgtHybridModuleConfig implements IHybridModuleConfig {
    public static final String TAG = "CrgtHybridModuleConfig";

    @Override
    public boolean isUseTestServer() {
        return DebugFlags.useTestServer;
    }

    @Override
    public String getBlackbox() {
        return ZenbedexManager.getInstance().getBlackbox();
    }

    @Override
    public String getCarId() {
        return NewConfigDao.getInstance().getCarId();
    }

    @Override
    public void openMiniProgram(String gitId, String path, int type) {
        WxMiniProgramLauncher.launch(gitId, path, type);
    }

    /**
     * One location fix; the callback gets {latitude, longitude, city, province} or the failure
     * code.
     */
    @Override
    public void getLocation(IContextDelegate delegate, final IHybridBridge.HybridCallback callback) {
        final ILocationManager locationManager = LocationModule.get();
        if (locationManager == null) {
            callback.onFailed(IHybridBridge.HybridCallback.ERROR, "location not ready");
            return;
        }
        locationManager.singleLocate(new LocationListener() {
            @Override
            public void onSucceed(LocationInfo locationInfo) {
                if (locationInfo == null) {
                    callback.onFailed(IHybridBridge.HybridCallback.ERROR, "no location");
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("latitude", locationInfo.getLatitude());
                    result.put("longitude", locationInfo.getLongitude());
                    result.put("city", locationInfo.getCity());
                    result.put("province", locationInfo.getProvince());
                } catch (JSONException e) {
                    CRGTLog.e(TAG, e);
                }
                callback.onSuccess(IHybridBridge.HybridCallback.OK, result.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }
        });
    }

    @Override
    public void startNumberAuthPage(Context context, String from) {
        AccountTools.startNumberAuthPage(context, from);
    }
}
