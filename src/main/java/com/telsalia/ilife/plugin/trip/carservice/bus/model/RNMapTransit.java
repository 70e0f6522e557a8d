/*
 * Gson model for the details of a transit route: the total distance and duration kept as display
 * strings, and the ordered legs that make up the trip.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapTransit implements DontObfuscateInterface {

    /**
     * 路程
     */
    @SerializedName("distance")
    public String distance;

    /**
     * 时长
     */
    @SerializedName("duration")
    public String duration;

    /**
     * 交通信息
     */
    @SerializedName("segments")
    public List<RNMapSegmentsModel> segments;

}
