/*
 * Pairs a station name with an int from value, both set by the constructor.
 */
package com.telsalia.ilife.plugin.trip.eventbus;

public class StationEvent {

    public int from;
    public String stationName;

    public StationEvent(int from, String stationName) {
        this.from = from;
        this.stationName = stationName;
    }
}
