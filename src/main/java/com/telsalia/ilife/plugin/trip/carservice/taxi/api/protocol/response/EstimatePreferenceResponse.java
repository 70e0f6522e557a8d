/*
 * Gson model for the estimate discount reply, wrapping one EstimatedReduction with a discount
 * amount and type. Both inner fields are boxed and stay null when absent, and the wrapper itself
 * is null when omitted.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 估价优惠
 */
public class EstimatePreferenceResponse implements DontObfuscateInterface {

    @SerializedName("estimatedReduction")
    public EstimatedReduction estimatedReduction;

    public class EstimatedReduction implements DontObfuscateInterface {

        //优惠价格(优惠券为减免金额)
        @SerializedName("preferencePrice")
        public Float preferencePrice;
        //优惠类型(保留字段0-无偏好,1-减免,7-折扣)
        @SerializedName("preferenceType")
        public Integer preferenceType;
    }
}
