/*
 * Request model for order details; Gson writes these fields nested under a params JSON key. params
 * is created with the model, so callers can set its fields directly.
 */
package com.telsalia.cashier.repository.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class OrderDetailRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("orderId")
        public String orderId;

        @SerializedName("payWay")
        public String payWay;

        @SerializedName("cashierBusinessScene")
        public String cashierBusinessScene;
    }
}
