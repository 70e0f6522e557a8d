/*
 * Builds the unified order payment request: params carries the pay way, pay type and order id, all
 * as strings the caller fills in before sending.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：订单统一下单支付请求模型
 */

public class OrderPayUnifiedorderRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderPayUnifiedorderParams params = new OrderPayUnifiedorderParams();


    public class OrderPayUnifiedorderParams {
        @SerializedName("payWay")
        public String payWay;
        @SerializedName("payType")
        public String payType;
        @SerializedName("orderId")
        public String orderId;

    }
}
