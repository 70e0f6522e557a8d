/*
 * Holds the trip summary bound from a "bizOrder" JSON object for each record of OrderPageResponse.
 * Missing keys keep Java defaults, so a 0 in requireLevel, orderType or cancelType looks the same
 * as a real 0.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class BizOrderResponse implements DontObfuscateInterface {

    @SerializedName("startName")
    public String startName;
    @SerializedName("endName")
    public String endName;
    @SerializedName("departureTime")
    public long departureTime;
    @SerializedName("carName")
    public String carName;
    @SerializedName("requireLevel")
    public int requireLevel;
    @SerializedName("orderType")
    public int orderType;
    @SerializedName("cancelType")
    public int cancelType;
}
