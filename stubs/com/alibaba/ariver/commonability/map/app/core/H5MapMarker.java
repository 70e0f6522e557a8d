// Stand-in for Ariver H5MapMarker (vendor SDK, not served here): a page marker paired with the SDK marker drawn for it.
package com.alibaba.ariver.commonability.map.app.core;

import com.alibaba.ariver.commonability.map.app.data.Marker;

public class H5MapMarker {
    public Marker marker;
    public Object sdkMarker;
    public float rotateAngle;

    public H5MapMarker() {
    }

    public H5MapMarker(Marker marker, Object sdkMarker) {
        this.marker = marker;
        this.sdkMarker = sdkMarker;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle % 360;
    }
}
