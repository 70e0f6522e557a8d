/*
 * Declares the home page data operations that HomeRepository implements, together with one
 * callback interface for each kind of result they deliver.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.protocol.homepage.response.IndexCustomizedPageResponse;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.telsalia.ilife.protocol.homepage.response.IndexMainRecommendResponse;
import com.telsalia.ilife.protocol.homepage.response.OrderCountMainPageResponse;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse;

import java.util.List;

public interface IHomeRepository {
    /**
     * Both account checks share IsBind12306AccountCallBack. In HomeRepository the server variant
     * only ever reports true.
     */
    void checkIsBind12306Account(IsBind12306AccountCallBack callback);

    void checkNumAccountForServer(IsBind12306AccountCallBack callback);

    void checkIsLogin(IsLoginCallBack callback);

    void getVipData(OnLoadVipDataCallBack callBack);

    void checkWestStationInfo(OnCheckWestStationInfoCallBack callBack);

    void getWiFiShareStatus(OnLoadWiFiShareStatus callBack);

    /**
     * The callback receives cached home data and recommend data, and either may be null.
     */
    void getHomeLocalData(@NonNull OnLocalDataCallBack callback);

    /**
     * The callback may be null. HomeRepository then only updates its version and cache.
     */
    void getHomeNetData(final @Nullable EncryptJsonCallback<IndexMainPageResponse> callback);

    void getRecommendNetData(@NonNull EncryptJsonCallback<IndexMainRecommendResponse> callback);

    /**
     * platformList is sent as the request's platform list, and HomeRepository passes on only
     * responses that have a body.
     */
    void getHomeFunctionBlockHit(List<Integer> platformList, EncryptJsonCallback<OrderCountMainPageResponse> callback);

    interface OnLocalDataCallBack {
        void onCallBack(@Nullable IndexMainPageResponse homePageResponse, @Nullable IndexMainRecommendResponse recommendResponse);
    }

    interface IsBind12306AccountCallBack {
        void onCallBack(boolean isBind);
    }

    interface IsLoginCallBack {
        void onCallBack(boolean isLogin);
    }

    interface OnLoadVipDataCallBack {
        void onCallBack(MemberInfoResponse memberBean);
    }

    interface OnLoadWiFiShareStatus {
        void onCallBack(WifishareGetCouponByRandomResponse response);
    }

    interface OnCheckWestStationInfoCallBack {
        void onCallBack(IndexCustomizedPageResponse response);
    }

    /**
     * Used by HomeRepository.getLoginUserInfo, which is not declared in this interface.
     */
    interface OnLoadLoginInfoCallBack {
        void onCallBack(MainAccountInfo accountInfo);
    }
}
