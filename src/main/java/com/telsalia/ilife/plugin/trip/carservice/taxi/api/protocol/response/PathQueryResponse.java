/*
 * Gson model for the trip path query, holding its GPS points as a list of Location objects that
 * stays null when omitted.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行程查询
 */
public class PathQueryResponse implements DontObfuscateInterface {

    @SerializedName("gpsList")
    public List<Location> gpsList;
}
