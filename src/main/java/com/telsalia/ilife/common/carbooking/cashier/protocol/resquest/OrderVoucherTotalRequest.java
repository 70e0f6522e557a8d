/*
 * Models the batch call request; params has no fields and is created up front, so it is never null
 * on a new request.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：批量调用请求模型
 */

public class OrderVoucherTotalRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderVoucherTotalParams params = new OrderVoucherTotalParams();


    public class OrderVoucherTotalParams {


    }

}
