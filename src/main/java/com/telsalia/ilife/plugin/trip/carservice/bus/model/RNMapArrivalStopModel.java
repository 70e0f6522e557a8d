/*
 * Gson model for the stop where a bus line ends, holding its id, display name and location as
 * plain strings.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RNMapArrivalStopModel implements DontObfuscateInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Location stays one unparsed string here, unlike RNMapPoint, which keeps coordinates as
     * separate numbers.
     */
    @SerializedName("location")
    public String location;

}
