// Stand-in for the SE map SDK's GeoJsonSource (not served here): holds the GeoJSON it is given.
package com.se.semapsdk.style.sources;

import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;

public class GeoJsonSource extends Source {
    private String geoJson;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        this.geoJson = geoJson;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features == null ? null : features.toJson());
    }

    public GeoJsonSource(String id, Feature feature) {
        this(id, feature == null ? null : feature.toJson());
    }

    public void setGeoJson(String json) { this.geoJson = json; }
    public void setGeoJson(FeatureCollection features) { this.geoJson = features.toJson(); }
    public void setGeoJson(Feature feature) { this.geoJson = feature.toJson(); }

    public String getGeoJson() { return geoJson; }
}
