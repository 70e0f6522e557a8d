/*
 * Gson body holding just an order id, sent under the JSON key "orderId".
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PathQueryRequest implements DontObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;
}
