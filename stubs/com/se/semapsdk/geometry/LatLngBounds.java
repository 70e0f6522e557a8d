// Stand-in for the SE map SDK's LatLngBounds (not served here): a lat/lon box with a builder and contains().
package com.se.semapsdk.geometry;

import java.util.List;

public class LatLngBounds {
    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double north, double east, double south, double west) {
        this.latNorth = north;
        this.lonEast = east;
        this.latSouth = south;
        this.lonWest = west;
    }

    public static LatLngBounds from(double north, double east, double south, double west) {
        return new LatLngBounds(north, east, south, west);
    }

    public double getLatNorth() { return latNorth; }
    public double getLatSouth() { return latSouth; }
    public double getLonEast() { return lonEast; }
    public double getLonWest() { return lonWest; }
    public LatLng getNorthEast() { return new LatLng(latNorth, lonEast); }
    public LatLng getSouthWest() { return new LatLng(latSouth, lonWest); }
    public LatLng getNorthWest() { return new LatLng(latNorth, lonWest); }
    public LatLng getSouthEast() { return new LatLng(latSouth, lonEast); }
    public LatLng getCenter() { return new LatLng((latNorth + latSouth) / 2, (lonEast + lonWest) / 2); }

    public boolean contains(LatLng p) {
        return p.getLatitude() <= latNorth && p.getLatitude() >= latSouth
                && p.getLongitude() <= lonEast && p.getLongitude() >= lonWest;
    }

    @Override
    public String toString() {
        return "N:" + latNorth + "; E:" + lonEast + "; S:" + latSouth + "; W:" + lonWest;
    }

    public static final class Builder {
        private final java.util.ArrayList<LatLng> points = new java.util.ArrayList<>();

        public Builder include(LatLng p) { points.add(p); return this; }

        public Builder includes(List<LatLng> ps) { points.addAll(ps); return this; }

        public LatLngBounds build() {
            if (points.size() < 2) throw new IllegalStateException("Cannot create a LatLngBounds from fewer than two points");
            double n = -90, s = 90, e = -180, w = 180;
            for (LatLng p : points) {
                n = Math.max(n, p.getLatitude());
                s = Math.min(s, p.getLatitude());
                e = Math.max(e, p.getLongitude());
                w = Math.min(w, p.getLongitude());
            }
            return new LatLngBounds(n, e, s, w);
        }
    }
}
