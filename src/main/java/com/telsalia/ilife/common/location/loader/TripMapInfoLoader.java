/*
 * Fetches a train's track and its live position from the server, and reads province capitals from
 * a bundled asset. Each network method copies a TripInfo into a request model and sends it through
 * HttpTool without requiring login. The response is then checked in order: a missing response,
 * body or data gives -3; a nonzero code forwards the server's code and message; a missing payload
 * gives -997; anything else reaches onSuccess. The single instance lives in a holder interface.
 */
package com.telsalia.ilife.common.location.loader;

import android.content.Context;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.tools.AssetsUtils;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.http.RequestModel;
import com.telsalia.ilife.common.http.ResponseModel;
import com.telsalia.ilife.common.location.bean.Capital;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.service.Callback;

import java.util.Arrays;
import java.util.List;

import unnamed.EntityJsonHelper;

/**
 * 行程中地图请求数据类
 */
public class TripMapInfoLoader {
    public static final String TAG = "TripMapInfoLoader";
    /**
     * Asset file name parsed by readCapital.
     */
    public static final String FILE_CAPITAL = "capital.json";

    /**
     * Interface fields are implicitly static final, so INSTANCE is created when Holder is first
     * accessed through getInstance.
     */
    public interface Holder {
        TripMapInfoLoader INSTANCE = new TripMapInfoLoader();
    }

    public static TripMapInfoLoader getInstance() {
        return Holder.INSTANCE;
    }

    public static List<Capital> readCapital(Context context) {
        // Arrays.asList returns a fixed-size list backed by the parsed array, so add or remove on
        // it throws UnsupportedOperationException.
        Capital[] capitals = EntityJsonHelper.fromJson(AssetsUtils.read(context, FILE_CAPITAL), Capital[].class);
        return Arrays.asList(capitals);
    }

    /**
     * 获取列车轨迹信息
     */
    public void loadLocus(TripInfo info, final Callback<TrainTrackResponseModel> callback) {
        TrainTrackRequestModel request = new TrainTrackRequestModel();
        request.trainNumber = info.trainNumber;
        // TripInfo.startDay goes into the track request's "date" field, whereas the location
        // request keeps the name startDay.
        request.date = info.startDay;
        request.endStation = info.endStation;
        request.startStation = info.startStation;
        // Unlike loadTrainLocation, this request is wrapped in RequestModel before sending.
        RequestModel requestModel = new RequestModel(request);
        HttpTool.sendInMeriSdkIgnoreLogin(CRGTHttpApi.URL_GET_TRACK_TRIP, requestModel,
                new EncryptJsonCallback<ResponseModel<TrainTrackResponseModel>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<TrainTrackResponseModel>> response) {
                        // With a null callback the request is still sent, but its result is
                        // discarded.
                        if (null == callback) {
                            return;
                        }
                        // The null checks run before code is read, so a body without data reports
                        // -3 even if it carries an error code.
                        if (null == response || null == response.body() || null == response.body().data) {
                            callback.onFailed(-3, "服务器数据异常");
                            return;
                        }
                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }
                        // Points and stations must both be non-empty. For example, points present
                        // but an empty stations list still fails with -997.
                        if (null == response.body().data.points || response.body().data.points.isEmpty()
                                || null == response.body().data.stations || response.body().data.stations.isEmpty()) {
                            callback.onFailed(-997, "response no points or stations");
                            return;
                        }
                        callback.onSuccess(response.body().data);
                    }

                    @Override
                    public void onError(int code, String rawMessage) {
                        // Transport-level errors pass their code and raw message straight through.
                        if (null != callback) {
                            callback.onFailed(code, rawMessage);
                        }
                    }
                }, false, true, null);

    }

    /**
     * 获取列车实时位置
     *
     * @param info 行程信息
     */
    public void loadTrainLocation(TripInfo info, final Callback<TrainLocationResponseModel> callback) {
        TrainLocationRequestModel request = new TrainLocationRequestModel();
        request.trainNumber = info.trainNumber;
        request.startDay = info.startDay;
        request.startStation = info.startStation;
        request.endStation = info.endStation;

        // The bare request model is sent here, with no RequestModel wrapper.
        HttpTool.sendInMeriSdkIgnoreLogin(CRGTHttpApi.URL_GET_LOCATION_TRIP, request,
                new EncryptJsonCallback<ResponseModel<TrainLocationResponseModel>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<TrainLocationResponseModel>> response) {
                        if (null == callback) {
                            return;
                        }
                        if (null == response || null == response.body() || null == response.body().data) {
                            callback.onFailed(-3, "服务器数据异常");
                            return;
                        }
                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }
                        // Per the field's documentation, hasPoint 0 means a position is available.
                        // So hasPoint 1 fails with -997 even if point is set, and hasPoint 0 with
                        // a null point fails too.
                        if (response.body().data.hasPoint != 0 || response.body().data.point == null) {
                            callback.onFailed(-997, "response no point");
                            return;
                        }
                        callback.onSuccess(response.body().data);
                    }

                    @Override
                    public void onError(int code, String rawMessage) {
                        // Like loadLocus, errors are dropped when no callback was given.
                        if (null != callback) {
                            callback.onFailed(code, rawMessage);
                        }
                    }
                }, false, true, null);
    }
}
