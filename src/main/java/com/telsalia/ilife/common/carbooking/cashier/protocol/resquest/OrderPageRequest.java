/*
 * Paged order query sent as JSON: page, size, query type, merchant and platform.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 分页查询订单请求.
 */
public class OrderPageRequest implements DontObfuscateInterface {
    @SerializedName("current")
    public int current;
    @SerializedName("size")
    public int size;
    @SerializedName("queryType")
    public int queryType;
    @SerializedName("merchantId")
    public String merchantId;
    /**
     * Boxed, so it can stay null, while the int fields default to 0.
     */
    @SerializedName("platform")
    public Integer platform;
}
