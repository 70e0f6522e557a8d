/*
 * Gson body tying a latitude and longitude to an order id; the coordinates are primitive doubles,
 * so unset ones are still sent, as 0.0.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PathReportRequest implements DontObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

}
