/*
 * Gson body whose single field, orderId, is written under the same JSON key.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class SafeCenterRequest implements DontObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;
}
