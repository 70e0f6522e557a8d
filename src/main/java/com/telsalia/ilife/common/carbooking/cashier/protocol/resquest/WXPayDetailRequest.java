/*
 * Builds the payment detail request, sending the order id inside a params object created with the
 * request.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：微信支付详情请求模型
 */

public class WXPayDetailRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public WXPayDetailParams params = new WXPayDetailParams();


    public class WXPayDetailParams {
        /**
         * Left null until set, and Gson skips nulls by default.
         */
        @SerializedName("orderId")
        public String orderId;

    }

}
