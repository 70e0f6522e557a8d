/*
 * Gson model for a named map point, used as the start and end of a route.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RNMapPoint implements DontObfuscateInterface {

    @SerializedName("title")
    public String title;

    /**
     * Boxed Double rather than double, so a point without this key keeps null instead of 0.0.
     */
    @SerializedName("longitude")
    public Double longitude;

    /**
     * 纬度
     */
    @SerializedName("latitude")
    public Double latitude;


}
