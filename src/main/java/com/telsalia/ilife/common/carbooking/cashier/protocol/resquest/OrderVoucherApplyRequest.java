/*
 * Models the batch apply request; its params object has no fields, so only an empty params object
 * is sent.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：批量调用申请请求模型
 */

public class OrderVoucherApplyRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderVoucherApplyParams params = new OrderVoucherApplyParams();


    public class OrderVoucherApplyParams {


    }

}
