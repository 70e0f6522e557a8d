/*
 * Gson body with a single "cityCode" key, serialized exactly like CommonCityServiceRequest though
 * the two types are unrelated.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class EndPointRecommendRequest implements DontObfuscateInterface {


    @SerializedName("cityCode")
    public String cityCode;
}
