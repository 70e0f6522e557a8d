/*
 * Gson model for one bus line within a bus segment: its name and type, where it boards and leaves,
 * the stops passed between them, and the drawn path.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapBuslineModel implements DontObfuscateInterface {

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("departure_stop")
    public RNMapDepartureStopModel departure_stop;

    /**
     * Holds the stops between departure and arrival; it may be null or empty when the response
     * lists none.
     */
    @SerializedName("via_stops")
    public List<RNMapViaStopModel> via_stops;

    @SerializedName("arrival_stop")
    public RNMapArrivalStopModel arrival_stop;

    /**
     * The path arrives as one encoded string and is not decoded by this model.
     */
    @SerializedName("polyline")
    public String polyline;

}
