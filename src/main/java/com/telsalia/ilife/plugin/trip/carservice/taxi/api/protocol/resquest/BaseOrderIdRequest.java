/*
 * Gson body whose only JSON key is "orderId"; under Gson defaults a null id sends {}.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class BaseOrderIdRequest implements DontObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;

}
