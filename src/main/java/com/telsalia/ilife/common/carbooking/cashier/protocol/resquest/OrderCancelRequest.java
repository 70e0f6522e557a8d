/*
 * Cancel-order request: the shared order fields plus a forceType integer, serialized by Gson.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.google.gson.annotations.SerializedName;

/**
 * 取消订单请求.
 */
public class OrderCancelRequest extends OrderCommonRequest {
    @SerializedName("forceType")
    public int forceType;
}
