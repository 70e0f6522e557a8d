/*
 * Gson body with one "orderId" key; PathQueryRequest, SafeCenterRequest and BaseOrderIdRequest
 * serialize identically but are separate types.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PathDriverLocationRequest implements DontObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;

}
