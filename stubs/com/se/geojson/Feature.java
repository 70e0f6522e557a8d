// Stand-in for the SE GeoJSON Feature (not served here): a geometry plus string properties, written as GeoJSON.
package com.se.geojson;

import java.util.LinkedHashMap;
import java.util.Map;

public class Feature {
    private final Geometry geometry;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    private Feature(Geometry geometry) {
        this.geometry = geometry;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry);
    }

    public Geometry geometry() { return geometry; }

    public void addStringProperty(String key, String value) { properties.put(key, value); }
    public void addNumberProperty(String key, Number value) { properties.put(key, value); }
    public void addBooleanProperty(String key, Boolean value) { properties.put(key, value); }
    public String getStringProperty(String key) { Object v = properties.get(key); return v == null ? null : v.toString(); }
    public boolean hasProperty(String key) { return properties.containsKey(key); }

    public String toJson() {
        StringBuilder sb = new StringBuilder("{\"type\":\"Feature\",\"geometry\":");
        sb.append(geometry == null ? "null" : geometry.toJson()).append(",\"properties\":{");
        boolean first = true;
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            sb.append('"').append(esc(e.getKey())).append("\":");
            Object v = e.getValue();
            if (v instanceof String) sb.append('"').append(esc((String) v)).append('"');
            else sb.append(v);
        }
        return sb.append("}}").toString();
    }

    static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
