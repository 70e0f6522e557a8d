// Stand-in for the SE map SDK's GeoJSON helpers (not served here): points and lines written as GeoJSON.
package com.se.semapsdk.utils;

import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public class LineUtils {
    public static String generatePointGeoJson(List<MarkerView> markerViews) {
        StringBuilder sb = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
        boolean first = true;
        if (markerViews != null) {
            for (MarkerView m : markerViews) {
                LatLng p = m.getPosition();
                if (p == null) continue;
                if (!first) sb.append(',');
                first = false;
                sb.append("{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                        .append(p.getLongitude()).append(',').append(p.getLatitude()).append("]},\"properties\":{}}");
            }
        }
        return sb.append("]}").toString();
    }

    public static String getLineGemetry(List<LatLng> points) {
        StringBuilder sb = new StringBuilder("{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[");
        for (int i = 0; points != null && i < points.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append('[').append(points.get(i).getLongitude()).append(',').append(points.get(i).getLatitude()).append(']');
        }
        return sb.append("]},\"properties\":{}}").toString();
    }
}
