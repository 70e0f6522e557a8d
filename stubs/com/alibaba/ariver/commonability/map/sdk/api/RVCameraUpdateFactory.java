// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

public class RVCameraUpdateFactory {
    public static RVCameraUpdate newCameraPosition(RVCameraPosition position) {
        return new RVCameraUpdate(position);
    }

    public static RVCameraUpdate newLatLngZoom(RVLatLng target, float zoom) {
        return new RVCameraUpdate(new RVCameraPosition(target, zoom, 0f, 0f));
    }
}
