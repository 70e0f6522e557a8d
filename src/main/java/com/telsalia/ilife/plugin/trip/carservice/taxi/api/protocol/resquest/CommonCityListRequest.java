/*
 * Gson body of cityCode and platform; because platform is an Integer, an unset platform is null
 * and, under Gson defaults, omitted instead of sent as 0.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class CommonCityListRequest implements DontObfuscateInterface {

    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("platform")
    public Integer platform;
}
