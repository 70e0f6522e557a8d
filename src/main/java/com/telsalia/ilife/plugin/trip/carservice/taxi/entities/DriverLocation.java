/*
 * A Location with an added direction field read from the JSON key "direction". toDriverLocations
 * wraps plain locations and gives each one direction -1. A null input gives an empty list rather
 * than null.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DriverLocation extends Location {

    @SerializedName("direction")
    public double direction;

    public static List<DriverLocation> toDriverLocations(List<Location> orgins) {
        List<DriverLocation> mRoutePoints = new ArrayList<>();
        if (orgins != null) {
            for (Location location : orgins) {
                // The source Location carries no heading, so each point gets -1 here.
                mRoutePoints.add(new DriverLocation(location.lat, location.lng, -1));
            }
        }

        return mRoutePoints;
    }

    public DriverLocation() {
        super(0, 0);
    }

    public DriverLocation(double lat, double lng, double direction) {
        super(lat, lng);
        this.direction = direction;
    }
}
