/*
 * JSON location holding a city code and name plus latitude and longitude.
 */
package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class Location implements DontObfuscateInterface {
    @SerializedName("cityCode")
    public String cityCode;

    @SerializedName("cityName")
    public String cityName;

    /**
     * Coordinates are boxed Doubles, so Gson can leave them null, but the constructor always sets
     * both from primitive values.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    public Location(double latitude, double longitude, String cityName, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }
}
