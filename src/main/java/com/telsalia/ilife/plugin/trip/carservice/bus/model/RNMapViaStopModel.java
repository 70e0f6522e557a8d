/*
 * Gson model for one stop passed by a bus line, holding its id, name and location as plain
 * strings.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RNMapViaStopModel implements DontObfuscateInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Location stays one unparsed string like the other stop models.
     */
    @SerializedName("location")
    public String location;

}
