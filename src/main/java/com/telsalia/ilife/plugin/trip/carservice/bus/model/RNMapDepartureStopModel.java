/*
 * Gson model for the stop where a bus line starts, holding its name, id and location as plain
 * strings.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RNMapDepartureStopModel implements DontObfuscateInterface {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    /**
     * Location is a single string, not split into latitude and longitude.
     */
    @SerializedName("location")
    public String location;

}
