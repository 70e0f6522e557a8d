/*
 * Issues the recreation HTTP calls: each method builds a request body, posts it through CHttpUtils
 * to a RecreationHttpApi URL, marks the request ignoreIsLogin and withToken, then hands the
 * response to the caller's EncryptJsonCallback. Nothing is returned; results arrive only through
 * that callback. Some methods encode ids in the URL path as dash-separated segments, and two fill
 * a wifiId from getCarId of InterfaceManager's wifi status.
 */
package com.telsalia.android.recreation.data.datasource;

import com.telsalia.android.http.request.PostRequest;
import com.telsalia.android.recreation.data.network.VideoCommonRequest;
import com.telsalia.android.recreation.data.network.VideoDetailPushRequest;
import com.telsalia.android.recreation.data.network.VideoSingleChannelRequest;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.http.kit.CHttpUtils;

public class RecreationRemoteDataService implements RemoteDataService {

    public String chars = "abcdefghijklmnopqrstuvwxyz0123456789";

    public <T> void getAllChannels(EncryptJsonCallback<T> callback) {
        VideoCommonRequest request = new VideoCommonRequest();
        // Each builder call's result is cast back to PostRequest so the chain can continue and
        // execute can be called on it.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) CHttpUtils.post(RecreationHttpApi.URL_VIDEO_ALL_CHANNEL)
                .upObject(request))
                .ignoreIsLogin())
                .withToken();
        postRequest.execute(callback);
    }

    /**
     * Here cid is a String placed in the request body rather than the URL, next to the account id
     * and the wifi id.
     */
    public <T> void getPushVideos(String accountId, String cid, EncryptJsonCallback<T> callback) {
        VideoDetailPushRequest request = new VideoDetailPushRequest();
        VideoDetailPushRequest.ParamsRequest paramsRequest = request.params;
        paramsRequest.cid = cid;
        paramsRequest.accountId = accountId;
        paramsRequest.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) CHttpUtils.post(RecreationHttpApi.URL_VIDEO_PUSH_DATA)
                .upObject(request))
                .ignoreIsLogin())
                .withToken();
        postRequest.execute(callback);
    }

    public <T> void getSecondClassData(int clazzId, String customId, int batchId, EncryptJsonCallback<T> callback) {
        VideoCommonRequest request = new VideoCommonRequest();
        // The path is the base URL, a slash and clazzId-customId-batchId; for example clazzId 12,
        // customId hot and batchId 2 give base/12-hot-2, and a null customId becomes the text
        // null.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) CHttpUtils.post(RecreationHttpApi.URL_VIDEO_SECOND_CLASS_DATA + "/" + clazzId + "-" + customId + "-" + batchId)
                .upObject(request))
                .ignoreIsLogin())
                .withToken();
        postRequest.execute(callback);
    }

    public <T> void getSingleChannelData(int cid, int batchId, EncryptJsonCallback<T> callback) {
        VideoSingleChannelRequest request = new VideoSingleChannelRequest();
        // The middle segment is always 1, so cid 7 with batchId 3 posts to base/7-1-3.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) CHttpUtils.post(RecreationHttpApi.URL_VIDEO_SINGLE_CHANNEL_DATA + "/" + cid + "-" + "1" + "-" + batchId)
                .upObject(request))
                .ignoreIsLogin())
                .withToken();
        postRequest.execute(callback);
    }

    public <T> void getVideoDetailData(int clazzId, EncryptJsonCallback<T> callback) {
        VideoCommonRequest request = new VideoCommonRequest();
        // Only this method and getPushVideos set a wifi id; clazzId goes into the path alone, as
        // base/clazzId.
        request.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) CHttpUtils.post(RecreationHttpApi.URL_VIDEO_DETAIL + "/" + clazzId)
                .upObject(request))
                .ignoreIsLogin())
                .withToken();
        postRequest.execute(callback);
    }


}
