/*
 * Plain holder pairing a station name with a distance kept as text.
 */
package com.telsalia.ilife.plugin.trip.entity;

public class TripDetailEntity {
    public String stationName;
    public String distance;
}
