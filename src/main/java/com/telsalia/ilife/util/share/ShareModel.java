/*
 * Sends the share-incentive requests. Each method copies its argument into one request field and
 * posts the request through HttpTool.send to its own endpoint with the same two true flags, and
 * the result reaches only the caller's callback.
 */
package com.telsalia.ilife.util.share;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.protocol.trip.request.GetShareIncentiveInfoRequest;
import com.telsalia.ilife.protocol.trip.request.GetShareIncentiveRequest;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveInfoResponse;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveResponse;
import com.telsalia.ilife.protocol.usercenter.request.WifishareReceiveCouponRequest;

public class ShareModel {

    /**
     * id goes into couponId for the wifishare gift URL, and the response is parsed as
     * CRGTBaseResponseModel.
     */
    public void claimShareIncentive(String id, EncryptJsonCallback<CRGTBaseResponseModel> listener) {
        WifishareReceiveCouponRequest receiveCouponRequest = new WifishareReceiveCouponRequest();
        receiveCouponRequest.params.couponId = id;
        HttpTool.send(CRGTHttpApi.URL_GET_WIFISHARE_GIFT, receiveCouponRequest, listener, true, true);
    }

    /**
     * shareIdetify goes into prizeNo for the incentive award endpoint.
     */
    public void claimShareIncentiveV2(String shareIdetify, EncryptJsonCallback<GetShareIncentiveResponse> listener) {

        GetShareIncentiveRequest request = new GetShareIncentiveRequest();

        request.params.prizeNo = shareIdetify;

        HttpTool.send(CRGTHttpApi.URL_SHARE_INCENTIVE_WARD, request, listener, true, true);
    }

    /**
     * source goes into sourceType for the incentive info endpoint.
     */
    public void getShareIncentiveInfoV2(String source, EncryptJsonCallback<GetShareIncentiveInfoResponse> listener) {
        GetShareIncentiveInfoRequest request = new GetShareIncentiveInfoRequest();

        request.params.sourceType = source;

        HttpTool.send(CRGTHttpApi.URL_SHARE_INCENTIVE_INFO, request, listener, true, true);
    }

}
