/*
 * Makes the video-purchase network calls: it queries a video's charge detail, queries an order,
 * and creates an order with or without a coupon. Each method fills a request model's params, posts
 * it through CHttpUtils.encryptPost with the token attached, and passes the parsed response to the
 * caller's EncryptJsonCallback; no method returns a result directly. Instances hold no state, and
 * callers reach them through a lazily created shared instance.
 */
package com.telsalia.android.recreation.videopay;

import android.os.Bundle;

import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.statistics.GmvFrom;
import com.telsalia.ilife.http.kit.CHttpUtils;

import java.net.URLEncoder;

public class VideoChargeApi {
    /**
     * Declared volatile so that the double-checked creation in getInstance hands a fully built
     * object to other threads.
     */
    public volatile static VideoChargeApi videoChargeApi;

    /**
     * The null check outside the lock is a fast path, and the check inside it makes sure two
     * racing threads create only one instance.
     */
    public static VideoChargeApi getInstance() {
        if (videoChargeApi == null) {
            synchronized (VideoChargeApi.class) {
                if (videoChargeApi == null) {
                    videoChargeApi = new VideoChargeApi();
                }
            }
        }
        return videoChargeApi;
    }

    public void queryVideoChargeDetail(int cid, int vid, EncryptJsonCallback<VideoChargeDetailResponse> callBack) {
        VideoChargeDetailRequest request = new VideoChargeDetailRequest();
        request.params.cid = cid;
        request.params.vid = vid;
        // Maps the account's login state to 1 (LOG_IN) or 2 (NOT_LOGE_IN).
        int loginSatus = InterfaceManager.getInstance().getAccountInfo().isLogIn() ? VideoChargeDetailRequest.LOG_IN : VideoChargeDetailRequest.NOT_LOGE_IN;
        request.params.loginStatus = loginSatus;
        request.params.vipEnabled = 1;
        CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_QUERY_CHARGE_DETAIL)
                .upObject(request)
                .ignoreIsLogin()
                .withToken()
                .execute(callBack);
    }

    public void queryOrderInfo(int cid, int vid, boolean newCoupon, EncryptJsonCallback<VideoQueryOrderResponse> callBack) {
        VideoQueryOrderRequest request = new VideoQueryOrderRequest();
        // The order request carries its ids as strings, so the ints are converted here; the detail
        // request keeps them as ints.
        request.params.cid = "" + cid;
        request.params.vid = "" + vid;
        request.params.vipEnabled = 1;
        // true becomes 1 and false becomes 0.
        request.params.newCoupon = newCoupon ? 1 : 0;
        CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_QUERY_ORDER)
                .upObject(request)
                .ignoreIsLogin()
                .withToken()
                .execute(callBack);
    }

    public void createVideoOrder(int cid, int vid, EncryptJsonCallback<VideoCreateOrderResponse> callBack) {
        VideoCreateOrderRequest request = new VideoCreateOrderRequest();
        request.params.cid = "" + cid;
        request.params.vid = "" + vid;
        // wifiId is the car id from the current Wi-Fi status. couponId stays null and vipEnabled
        // stays 0 here, unlike in the coupon variant below.
        request.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_CREATE_ORDER)
                .upObject(request)
                .ignoreIsLogin()
                .withToken()
                .execute(callBack);
    }


    public void createVideoCouponOrder(int cid, int vid, String couponId, EncryptJsonCallback<VideoCreateOrderResponse> callBack) {
        VideoCreateOrderRequest request = new VideoCreateOrderRequest();
        request.params.cid = "" + cid;
        request.params.vid = "" + vid;
        request.params.couponId = couponId;
        request.params.vipEnabled = 1;
        request.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();

        Bundle gmvBundle = GmvFrom.INSTANCE.get();
        // The cast lets headers be added afterwards and the same request object be executed; it
        // relies on encryptPost producing an EncryptPostRequest.
        EncryptPostRequest rq= (EncryptPostRequest) CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_CREATE_ORDER)
                .upObject(request)
                .ignoreIsLogin()
                .withToken();
        // Adds the Extra-Info header only when the shared GmvFrom bundle has an itemId. The value
        // is URL-encoded JSON, so itemId abc is sent as %7B%22itemId%22%3A%22abc%22%7D.
        if(gmvBundle!=null && (gmvBundle.getString("itemId")!=null)){
            HttpHeaders headers=new HttpHeaders("Extra-Info",
                    URLEncoder.encode("{\"itemId\":\""+gmvBundle.getString("itemId")+"\"}"));
            rq=(EncryptPostRequest) rq.headers(headers);
        }
        rq.execute(callBack);
    }


}
