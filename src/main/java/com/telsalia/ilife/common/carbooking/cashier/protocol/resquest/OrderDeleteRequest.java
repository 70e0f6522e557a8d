/*
 * Models the order delete request; the params object is built at construction and carries no
 * fields.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：订单删除请求模型
 */

public class OrderDeleteRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public OrderDeleteParams params = new OrderDeleteParams();

    public class OrderDeleteParams {

    }

}
