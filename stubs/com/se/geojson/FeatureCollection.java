// Stand-in for the SE GeoJSON FeatureCollection (not served here): a list of features written as GeoJSON.
package com.se.geojson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureCollection {
    private final List<Feature> features;

    private FeatureCollection(List<Feature> features) {
        this.features = features;
    }

    public static FeatureCollection fromFeatures(List<Feature> features) {
        return new FeatureCollection(new ArrayList<>(features));
    }

    public static FeatureCollection fromFeatures(Feature[] features) {
        return new FeatureCollection(new ArrayList<>(Arrays.asList(features)));
    }

    public List<Feature> features() { return features; }

    public String toJson() {
        StringBuilder sb = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
        for (int i = 0; i < features.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(features.get(i).toJson());
        }
        return sb.append("]}").toString();
    }
}
