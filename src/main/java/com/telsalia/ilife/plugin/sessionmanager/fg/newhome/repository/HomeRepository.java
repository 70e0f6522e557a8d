/*
 * Supplies home page data by combining a local cache, HTTP requests and account checks. Home and
 * recommend data are read from homeDataCache inside a scheduler task, and network responses that
 * pass isValid() are written back into it. version holds the release version of the last home data
 * read or saved, starts at VERSION_DEFULT, and is sent with the next home request. Login and
 * binding checks run as scheduler tasks. The member, station and coupon lookups call back only on
 * a usable response.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.protocol.homepage.request.IndexCustomizedPageRequest;
import com.telsalia.ilife.protocol.homepage.request.IndexMainPageRequest;
import com.telsalia.ilife.protocol.homepage.request.IndexMainRecommendRequest;
import com.telsalia.ilife.protocol.homepage.request.OrderCountMainPageRequest;
import com.telsalia.ilife.protocol.homepage.response.IndexCustomizedPageResponse;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.telsalia.ilife.protocol.homepage.response.IndexMainRecommendResponse;
import com.telsalia.ilife.protocol.homepage.response.OrderCountMainPageResponse;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.home.repository.HomeDataCache;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.service.ConfigManager;

import java.util.List;

import unnamed.Scheduler;

public class HomeRepository implements IHomeRepository {
    /**
     * Used both as the log tag and as the tag for scheduler tasks.
     */
    public static final String TAG = "HomeRepository";
    /**
     * Written inside scheduler tasks and HTTP success callbacks, and read when a request is built.
     * volatile makes the latest write visible to other threads.
     */
    public volatile String version = VERSION_DEFULT;
    /**
     * Holds the last valid home and recommend responses, which getHomeLocalData reads back.
     */
    public HomeDataCache homeDataCache = new HomeDataCache();
    public static final String VERSION_DEFULT = "-1";

    /**
     * 获取本地数据
     * @param callback 读本地数据的回调
     */
    @Override
    public void getHomeLocalData(@NonNull OnLocalDataCallBack callback) {
        CRGTLog.d(TAG, "getHomeLocalData");
        ((Scheduler) ServiceCenter.getService(4)).addTask(new Runnable() {
            @Override
            public void run() {
                // Either cached response may be null. version changes only when cached home data
                // exists, so the next network request reports the cached version.
                IndexMainPageResponse response = homeDataCache.getHomeData();
                if(response != null){
                    version = response.getVersion();
                }
                // The callback runs inside the scheduled task.
                callback.onCallBack(response, homeDataCache.getRecommendData());
            }
        }, TAG);
    }

    /**
     * 获取线上数据
     *
     * @param callback 不论成功失败，都要回调
     */
    @Override
    public void getHomeNetData(@Nullable final EncryptJsonCallback<IndexMainPageResponse> callback) {
        CRGTLog.d(TAG, "getHomeNetData version" + version);
        IndexMainPageRequest request = new IndexMainPageRequest();
        request.params.channelId = ConfigManager.getConfigManager().getChannel();
        // Guards against a null version taken from a cached or network response, so the request
        // then carries VERSION_DEFULT.
        if(version == null){
            version = VERSION_DEFULT;
        }
        // Sends the version last seen, for example "-1" when nothing has been cached or received
        // yet.
        request.params.releaseVersion = version;
        request.params.versionCode = "" + ConfigManager.getConfigManager().getVersionCode();
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_NEW_HOMEPAGE, request,
                new EncryptJsonCallback<IndexMainPageResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        // callback is nullable, so both paths check it before use.
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<IndexMainPageResponse> response) {
                        CRGTLog.d(TAG, "getHomeNetData onSuccess body=" + response.body());
                        // Only a valid body updates version and the cache. The callback still gets
                        // every successful response, valid or not.
                        if (response.body() != null && response.body().isValid()) {
                            version = response.body().getVersion();
                            homeDataCache.saveHomeData(response.body());
                            CRGTLog.d(TAG, "getHomeNetData onSuccess=" + version);
                        }
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, true, true, null);
    }

    @Override
    public void getHomeFunctionBlockHit(List<Integer> type, final EncryptJsonCallback<OrderCountMainPageResponse> callback) {
        // Unlike the home and recommend requests, this one goes through HttpTool.send rather than
        // sendIgnoreLogin.
        OrderCountMainPageRequest request = new OrderCountMainPageRequest();
        request.params.platformList = type;
        HttpTool.send(CRGTHttpApi.URL_NEWHOMEPAGE_ITEM_PIT, request,
                new EncryptJsonCallback<OrderCountMainPageResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<OrderCountMainPageResponse> response) {
                        // A response without a body reaches neither onSuccess nor onError.
                        if (response.body() != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取推荐商品线上数据
     * @param callback 不论成功失败，都要回调
     */
    @Override
    public void getRecommendNetData(@NonNull final EncryptJsonCallback<IndexMainRecommendResponse> callback) {
        CRGTLog.d(TAG, "getHomeNetData");
        // The recommend request carries the version code and channel, but no release version.
        IndexMainRecommendRequest request = new IndexMainRecommendRequest();
        request.params.versionCode = "" + ConfigManager.getConfigManager().getVersionCode();
        request.params.channelId = ConfigManager.getConfigManager().getChannel();
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_NEW_HOMEPAGE_RECOMMEND, request,
                new EncryptJsonCallback<IndexMainRecommendResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<IndexMainRecommendResponse> response) {
                        // Valid bodies are cached for getHomeLocalData, and the callback receives
                        // the response either way.
                        if (response.body() != null && response.body().isValid()) {
                            homeDataCache.saveRecommendData(response.body());
                        }
                        callback.onSuccess(response);
                    }
                }, true, true, null);
    }

    /**
     * 检查是否绑定了12306账号
     */
    @Override
    public void checkIsBind12306Account(final IsBind12306AccountCallBack callBack) {
        ((Scheduler) ServiceCenter.getService(4)).addTask(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the scheduled task, and its result is discarded when
                // callBack is null.
                if (callBack != null) {
                    callBack.onCallBack(AccountTools.isBindNumAccount());
                }
            }
        }, TAG);

    }

    /**
     * 从服务端检查是否绑定了12306账号
     */
    @Override
    public void checkNumAccountForServer(final IsBind12306AccountCallBack callBack) {
        AccountTools.get12306Accout(new Callback<String>() {
            @Override
            public void onSuccess(String numAccount) {
                // The callback fires with true only when a non-empty account comes back. An empty
                // result or a failure leaves it uncalled.
                if (!TextUtils.isEmpty(numAccount)) {
                    callBack.onCallBack(true);
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * 检查是否登录
     */
    @Override
    public void checkIsLogin(final IsLoginCallBack callBack) {
        ((Scheduler) ServiceCenter.getService(4)).addTask(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCallBack(AccountTools.isLogin());
                }
            }
        }, TAG);
    }

    /**
     * 获取主账户信息
     */
    public void getLoginUserInfo( final OnLoadLoginInfoCallBack callBack){
        ((Scheduler) ServiceCenter.getService(4)).addTask(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // getLoginUserInfo is not declared in IHomeRepository, so callers need the
                    // concrete class.
                    callBack.onCallBack(AccountTools.getMainAccountInfo());
                }
            }
        }, TAG);
    }


    /**
     * 获取会员信息
     */
    @Override
    public void getVipData(final OnLoadVipDataCallBack callBack) {

        // Sent with no request object. On an error only an empty message is logged and callBack is
        // not called.
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_NEWHOMEPAGE_VIP, null, new EncryptJsonCallback<MemberInfoResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d("");
            }

            @Override
            public void onSuccess(Response<MemberInfoResponse> response) {
                if (response != null && response.body() != null) {
                    if (callBack != null) {
                        callBack.onCallBack(response.body());
                    }
                }
            }
        }, true, true, true);
    }

    /**
     * 按当前WiFi和位置请求西站服务信息
     */
    @Override
    public void checkWestStationInfo(final OnCheckWestStationInfoCallBack callBack) {
        IndexCustomizedPageRequest request = new IndexCustomizedPageRequest();
        request.params.systemType = 1;
        // Connection info is looked up again for each field. When it is null, both bssid and ssid
        // get the same placeholder string.
        request.params.bssid = WifiManagerUtilKt.getConnectionInfo(AppHolder.getApplication()) == null ? "unkown" :
                WifiManagerUtilKt.getConnectionInfo(AppHolder.getApplication()).getBSSID();
        request.params.ssid = WifiManagerUtilKt.getConnectionInfo(AppHolder.getApplication()) == null ? "unkown" :
                WifiManagerUtilKt.getConnectionInfo(AppHolder.getApplication()).getSSID();

        // Coordinates are added only when a location is available. Otherwise lat and lon keep the
        // request's defaults.
        LocationInfo info = LocationManager.getInstance().getLocationInfo();
        if (info != null) {
            request.params.lat = info.getLatitude();
            request.params.lon = info.getLongitude();
        }
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_WESTSTATION_SERVICE, request,
                new EncryptJsonCallback<IndexCustomizedPageResponse>() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(Response<IndexCustomizedPageResponse> response) {
                        if (response != null && response.body() != null) {
                            if (callBack != null) {
                                callBack.onCallBack(response.body());
                            }
                        }
                    }
                }, true, true, true);
    }

    /**
     * 获取WiFi分享领券状态
     */
    @Override
    public void getWiFiShareStatus(final OnLoadWiFiShareStatus callBack) {
        HttpTool.send(CRGTHttpApi.URL_GET_WIFISHARE_STATUS, null, new EncryptJsonCallback<WifishareGetCouponByRandomResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d(msg);
            }

            @Override
            public void onSuccess(Response<WifishareGetCouponByRandomResponse> response) {
                WifishareGetCouponByRandomResponse responeBody = response.body();
                // Only a body with code 0 reaches callBack, and errors are only logged.
                if (responeBody != null && responeBody.code == 0) {
                    callBack.onCallBack(responeBody);
                }
            }
        });
    }
}
