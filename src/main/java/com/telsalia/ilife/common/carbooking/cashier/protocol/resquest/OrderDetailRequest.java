/*
 * Models the order detail request, sending orderId and platform inside params.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：订单详情请求模型
 */

public class OrderDetailRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderDetailParams params = new OrderDetailParams();


    public class OrderDetailParams {
        @SerializedName("orderId")
        public String orderId;
        /**
         * Unset fields stay null, and Gson leaves null fields out of the JSON by default.
         */
        @SerializedName("platform")
        public String platform;
    }

}
