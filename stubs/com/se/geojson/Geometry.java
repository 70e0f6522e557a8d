// Stand-in for the SE GeoJSON geometry type (not served here).
package com.se.geojson;

public interface Geometry {
    String toJson();
}
