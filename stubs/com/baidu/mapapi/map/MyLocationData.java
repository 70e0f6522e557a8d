// Stand-in for the Baidu Map SDK (not served here): my-location data
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;
    public final float accuracy;

    MyLocationData(double latitude, double longitude, float direction, float accuracy) {
        this.latitude = latitude; this.longitude = longitude; this.direction = direction; this.accuracy = accuracy;
    }

    public static class Builder {
        private double lat, lng;
        private float dir, acc;
        public Builder latitude(double v) { lat = v; return this; }
        public Builder longitude(double v) { lng = v; return this; }
        public Builder direction(float v) { dir = v; return this; }
        public Builder accuracy(float v) { acc = v; return this; }
        public MyLocationData build() { return new MyLocationData(lat, lng, dir, acc); }
    }
}
