// Stand-in for the SE GeoJSON Point (not served here): a longitude/latitude position that writes GeoJSON.
package com.se.geojson;

public class Point implements Geometry {
    private final double longitude;
    private final double latitude;

    private Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() { return longitude; }
    public double latitude() { return latitude; }

    @Override
    public String toJson() {
        return "{\"type\":\"Point\",\"coordinates\":[" + longitude + "," + latitude + "]}";
    }
}
