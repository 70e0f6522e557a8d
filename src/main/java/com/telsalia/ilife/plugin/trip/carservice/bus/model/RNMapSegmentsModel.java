/*
 * Gson model for one leg of a route, which can carry bus, walking and rail details; any of the
 * three may be null.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one of these legs for each entry in RNMapTransit.segments, so callers check which detail
 * is set.
 */
public class RNMapSegmentsModel implements DontObfuscateInterface {

    /**
     *  公交的详情
     */
    @SerializedName("bus")
    public RNMapBusModel bus;

    /**
     * 步行的详情
     */
    @SerializedName("walking")
    public RNMapWalkingModel walking;

    /**
     * 地铁的详情
     */
    @SerializedName("railway")
    public RNMapRailwayModel railway;

}
