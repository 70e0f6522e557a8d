/*
 * Models the credit order cancel request; its fieldless params object is created eagerly and
 * serializes as an empty JSON object.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：授信订单取消请求模型
 */

public class OrderCreditCancelRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderCreditCancelParams params = new OrderCreditCancelParams();


    public class OrderCreditCancelParams {

    }

}
