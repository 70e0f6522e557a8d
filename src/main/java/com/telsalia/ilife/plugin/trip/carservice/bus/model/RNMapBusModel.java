/*
 * Gson model for the bus part of one route segment, holding only the list read from the "buslines"
 * key.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapBusModel implements DontObfuscateInterface {

    @SerializedName("buslines")
    public List<RNMapBuslineModel> buslines;

}
