/*
 * Request body for cancelling an order, holding orderId, platform and forceType inside a nested
 * params object.
 */
package com.telsalia.android.tools.cashier.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 取消订单
 */
public class OrderCancelRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("platform")
        public String platform;
        /**
         * Set by CashierApi.cancelOrder to 1 or 0 from its boolean argument.
         */
        @SerializedName("forceType")
        public int forceType;
    }

}
