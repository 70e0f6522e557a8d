/*
 * Client for the two ad endpoints under CrgtHttpConstant.URL_BASE: queryV3 fetches ads by type and
 * triggerV3 reports clicks and shows. requestAd and requestAdSync build the same AdQueryRequest,
 * with platform 2, appType 1, the train-WiFi state, location and device info. They send it with a
 * frontMode header of 0 in the foreground and 2 in the background. A request carries a token only
 * when AdUtils.isLogin() is true. The asynchronous methods turn transport errors, missing bodies
 * and nonzero server codes into Callback.onFailed, so onSuccess means code 0.
 */
package com.telsalia.android.ad.api;

import android.webkit.WebSettings;

import com.telsalia.android.ad.AdInit;
import com.telsalia.android.ad.util.AdUtils;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.EncyptConvert;
import com.telsalia.ilife.common.http.HttpServiceImpl;
import com.telsalia.ilife.framework.FrameworkConfg;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.framework.http.CrgtHttpConstant;
import com.telsalia.ilife.http.kit.CHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告API
 */
public class AdAPI {
    public static final String TAG = "AdAPI";


    /**
     * requestAd and requestAdSync post to this endpoint; reportAdAction posts to the one below.
     */
    public static final String URL_AD_REQUEST = CrgtHttpConstant.URL_BASE + "/advertisement-client/advertisement/queryV3";
    public static final String URL_AD_ACTION_REPORT = CrgtHttpConstant.URL_BASE + "/advertisement-client/advertisement/triggerV3";


    /**
     * A null callback is allowed, and both outcomes then return without work. An empty extendMap
     * is left out, so the field stays null.
     */
    public void requestAd(List<Integer> adTypeList, Map<String, String> extendMap, Callback<AdQueryResponse> callback) {
        AdQueryRequest adRequest = new AdQueryRequest();
        adRequest.adTypes = adTypeList;
        adRequest.platform = 2;
        adRequest.appType = 1;
        adRequest.isTrainWifi = FixWifiConnectService.getInstance().isUseCrgtNetWork();
        if (!(null == extendMap || extendMap.isEmpty())) {
            adRequest.extendMap = extendMap;
        }
        adRequest.location = AdUtils.getLocation();
        adRequest.deviceInfo = AdUtils.getDeviceInfo();

        EncryptPostRequest postRequest = new HttpServiceImpl().encryptPost(URL_AD_REQUEST)
                .headers("frontMode", AppState.isAppForeground() ? "0" : "2");

        postRequest.upObject(new RequestModel<>(adRequest));

        if (AdUtils.isLogin()) {
            postRequest.withToken();
        } else {
            postRequest.noToken();
        }
        postRequest.execute(new EncryptJsonCallback<ResponseModel<AdQueryResponse>>() {
            @Override
            public void onError(int errorCode, String errmsg) {
                if (callback == null) return;
                callback.onFailed(errorCode, errmsg);
            }

            @Override
            public void onSuccess(Response<ResponseModel<AdQueryResponse>> response) {
                if (callback == null) return;
                // The data check comes before the code check, so a nonzero code with no data
                // reaches the callback as -3 rather than the server's code. With data present,
                // code 0 gives onSuccess and any other code gives onFailed with the server
                // message.
                if (response != null && response.body() != null && response.body().data != null) {
                    if (response.body().code != 0) {
                        callback.onFailed(response.body().code, response.body().errmsg);
                    } else {
                        callback.onSuccess(response.body().data);
                    }
                } else {
                    callback.onFailed(-3, "服务器数据异常");
                }
            }
        });
    }

    /**
     * Returns the response from execute() as is, with no checks, so the caller must test the body,
     * code and data itself.
     */
    public Response<ResponseModel<AdQueryResponse>> requestAdSync(List<Integer> adTypeList, Map<String, String> extendMap) {
        AdQueryRequest adRequest = new AdQueryRequest();
        adRequest.adTypes = adTypeList;
        adRequest.platform = 2;
        adRequest.appType = 1;
        adRequest.isTrainWifi = FixWifiConnectService.getInstance().isUseCrgtNetWork();
        if (!(null == extendMap || extendMap.isEmpty())) {
            adRequest.extendMap = extendMap;
        }
        adRequest.location = AdUtils.getLocation();
        adRequest.deviceInfo = AdUtils.getDeviceInfo();

        EncryptPostRequest<ResponseModel<AdQueryResponse>> postRequest = CHttpUtils.encryptPost(URL_AD_REQUEST);

        if (AdUtils.isLogin()) {
            postRequest.withToken();
        } else {
            postRequest.noToken();
        }

        postRequest.converter(new EncyptConvert<ResponseModel<AdQueryResponse>>() {
        });

        postRequest.headers("frontMode", AppState.isAppForeground() ? "0" : "2");

        postRequest.upObject(adRequest);

        return postRequest.execute();
    }



    /**
     * 上报（点击、展示）
     */
    public void reportAdAction(List<ActionReportRequest.AdEvent> events, Callback<String> callback) {
        ActionReportRequest actionRequest = new ActionReportRequest();
        actionRequest.platform = 2;
        actionRequest.appType = 1;
        // The events go into a new list, so adding to or removing from the caller's list after
        // this call does not change the request.
        List<ActionReportRequest.AdEvent> eventList = new ArrayList<>();
        eventList.addAll(events);
        actionRequest.events = eventList;

        Map<String, String> deviceInfo = new HashMap<>();
        // Device fields are gathered on each call; imei uses AdInit.adContext, so AdInit.init must
        // have run first.
        deviceInfo.put("imei", DeviceUtils.getImei(AdInit.adContext));
        deviceInfo.put("mac", DeviceUtils.getMac());
        deviceInfo.put("brand", DeviceUtils.getBrand());
        deviceInfo.put("userAgent", WebSettings.getDefaultUserAgent(AppHolder.getApplication()));
        actionRequest.deviceInfo = deviceInfo;

        EncryptPostRequest postRequest = CHttpUtils.encryptPost(URL_AD_ACTION_REPORT);

        postRequest.upObject(new RequestModel<>(actionRequest));

        if (AdUtils.isLogin()) {
            postRequest.withToken();
        } else {
            postRequest.noToken();
        }
        postRequest.autoRefreshToken(true);
        // Encryption is switched off only when the framework is set to the test server.
        if (FrameworkConfg.mUseTestServer) {
            postRequest.noEncrypt();
        } else {
            postRequest.hasEncrypt();
        }

        postRequest.execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
            @Override
            public void onError(int errorCode, String errmsg) {
                if (callback == null) return;
                callback.onFailed(errorCode, errmsg);
            }

            @Override
            public void onSuccess(Response<CRGTBaseResponseModel> response) {
                if (callback == null) return;
                if (response != null && response.body() != null) {
                    if (response.body().code != 0) {
                        callback.onFailed(response.body().code, response.body().errmsg);
                    } else {
                        // code is 0 on this branch, so success always delivers the string "0".
                        callback.onSuccess(response.body().code + "");
                    }
                } else {
                    callback.onFailed(-3, "服务器数据异常");
                }
            }
        });
    }


}
