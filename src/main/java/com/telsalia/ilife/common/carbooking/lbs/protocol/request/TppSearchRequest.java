/*
 * Carries a longitude and latitude as strings, which Gson writes under the keys lng and lat.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * @类名: TppSearchRequest
 */
public class TppSearchRequest implements DontObfuscateInterface{
    @SerializedName("lng")
    public String lng;

    @SerializedName("lat")
    public String lat;
}
