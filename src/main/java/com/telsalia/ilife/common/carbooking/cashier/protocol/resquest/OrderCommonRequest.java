/*
 * Order ID and platform fields shared by order requests such as cancel, serialized under the
 * annotated JSON keys.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 订单相关通用接口请求参数.
 */
public class OrderCommonRequest implements DontObfuscateInterface {
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("platform")
    public String platform;
}
