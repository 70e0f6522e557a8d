/*
 * Uploads a list of points to the map road-grasping REST endpoint and reports the outcome through
 * an ApiRequestCallback. The constructor stores the HTTP service in a static field that all
 * instances share, so an instance must be built before grasproad runs. The URL joins the endpoint
 * constant with the key from AMapLBSConst, and the reply's errcode decides between success and
 * fail.
 */
package com.telsalia.ilife.common.carbooking.lbs;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.AMapGrasproadPoi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.AMapGrasproadResp;
import com.telsalia.ilife.common.http.HttpService;
import com.obvidor.service.ServiceCenter;

import java.util.List;

public class AMapLBSApi {
    public static final String TAG = "AMapLBSApi";
    public static HttpService httpService;

    public AMapLBSApi() {
        httpService = (HttpService) ServiceCenter.getService(44);
    }


    /**
     * 路网数据上传
     *
     * @param list     上传的路网数据
     * @param callback post结果回调callback
     */
    public void grasproad(List<AMapGrasproadPoi> list, final ApiRequestCallback<AMapGrasproadResp> callback) {

        String url = AMapLBSConst.GRASPROAD_URL + "?key=" + AMapLBSConst.getMapSdkKey();
        PostRequest<AMapGrasproadResp> result = httpService.<AMapGrasproadResp>post(url).upObject(list);

        result.execute(new JsonCallback<AMapGrasproadResp>() {

            @Override
            public void onError(final int code, final String msg) {
                // A null callback is allowed; the outcome is then dropped.
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onSuccess(Response<AMapGrasproadResp> response) {
                // Success needs a non-null response and body with errcode 0; any other errcode
                // goes to fail with the server's own code and message.
                if (response != null && response.body() != null && response.body().errcode == 0) {
                    if (callback != null) {
                        callback.success(response.body());
                    }
                } else {
                    if (callback != null) {
                        if (response != null && response.body() != null) {
                            callback.fail(response.body().errcode, response.body().errmsg);
                        } else {
                            // With no body to read, -1 and a fixed message are reported instead.
                            callback.fail(-1, "empty response");
                        }
                    }
                }
            }
        });
    }
}
