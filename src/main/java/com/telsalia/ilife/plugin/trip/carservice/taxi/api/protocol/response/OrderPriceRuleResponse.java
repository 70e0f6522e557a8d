/*
 * Gson model for a pricing-rule response. Its data bean describes the fares of one car type:
 * distances and prices are floats, and the night period bounds are kept as strings.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 请求计价规则响应
 */

public class OrderPriceRuleResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public DataBean data;

    /**
     * Absent numeric keys leave floats at 0, so a missing price reads the same as a free one.
     * Absent strings stay null.
     */
    public class DataBean implements DontObfuscateInterface {

        @SerializedName("carName")
        public String carName;
        @SerializedName("requireLevel")
        public String requireLevel;
        @SerializedName("startDistance")
        public float startDistance;
        @SerializedName("startPrice")
        public float startPrice;
        @SerializedName("longWayStart")
        public float longWayStart;
        @SerializedName("longWayUnitPrice")
        public float longWayUnitPrice;
        @SerializedName("timeUnitPrice")
        public float timeUnitPrice;
        @SerializedName("normalUnitPrice")
        public float normalUnitPrice;
        /**
         * The night start and end arrive as raw strings. This model does no parsing or validation,
         * so any time format handling happens in the caller.
         */
        @SerializedName("nightStart")
        public String nightStart;
        @SerializedName("nightEnd")
        public String nightEnd;
        /**
         * The night fields sit beside the normal start and unit prices. The model does not say
         * which set applies at a given time.
         */
        @SerializedName("nightStartPrice")
        public float nightStartPrice;
        @SerializedName("nightUnitPrice")
        public float nightUnitPrice;
    }
}
