/*
 * Builds a coupon claim request. params exists as soon as the request is built, so a caller only
 * sets couponId on it before sending.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 优惠券领取
 */
public class WifishareReceiveCouponRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public WifishareReceiveCouponRequest.ParamsRequest params =
        new WifishareReceiveCouponRequest.ParamsRequest();

    public class ParamsRequest {
        @SerializedName("couponId")
        public String couponId;
    }
}
