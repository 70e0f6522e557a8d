/*
 * Models the inclusive batch voucher request; params is created with the request and, having no
 * fields, serializes as an empty object.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：计入型批量代金券请求模型
 */

public class OrderVoucherInclusiveRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderVoucherInclusiveParams params = new OrderVoucherInclusiveParams();

    public class OrderVoucherInclusiveParams {

    }

}
