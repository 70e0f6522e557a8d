/*
 * Builds the credit payment completion request; params has no fields, so it goes out as an empty
 * JSON object.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：授信支付完成请求模型
 */

public class OrderCreditCompleteRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderCreditCompleteParams params = new OrderCreditCompleteParams();


    public class OrderCreditCompleteParams {
    }
}
