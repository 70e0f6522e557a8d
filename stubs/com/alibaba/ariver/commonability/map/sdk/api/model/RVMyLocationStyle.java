// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;

public class RVMyLocationStyle {
    private int radiusFillColor;
    private int strokeColor;

    public RVMyLocationStyle(BaseMapView mapView) {
    }

    public RVMyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public RVMyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
