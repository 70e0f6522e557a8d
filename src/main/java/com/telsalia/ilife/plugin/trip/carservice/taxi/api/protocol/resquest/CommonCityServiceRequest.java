/*
 * Gson body with a single "cityCode" key; EndPointRecommendRequest produces the same JSON shape
 * but is a separate type.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class CommonCityServiceRequest implements DontObfuscateInterface {

    @SerializedName("cityCode")
    public String cityCode;
}
