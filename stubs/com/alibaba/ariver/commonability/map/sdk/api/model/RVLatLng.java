// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

public class RVLatLng {
    private final double latitude;
    private final double longitude;

    public RVLatLng(RVAMap map, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
