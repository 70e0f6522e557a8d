// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

public class RVMarkerOptions {
    RVLatLng position;
    String title;
    String snippet;
    RVBitmapDescriptor icon;

    public RVMarkerOptions(RVAMap map) {
    }

    public RVMarkerOptions position(RVLatLng position) {
        this.position = position;
        return this;
    }

    public RVMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public RVMarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public RVMarkerOptions icon(RVBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
