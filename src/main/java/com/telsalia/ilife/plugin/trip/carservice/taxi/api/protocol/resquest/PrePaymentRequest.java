/*
 * Gson body of order id, payType and payWay, all strings, so a numeric pay code has to be turned
 * into text first, for example 1 goes out as "1".
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PrePaymentRequest implements DontObfuscateInterface {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("payType")
    public String payType;
    @SerializedName("payWay")
    public String payWay;
}
