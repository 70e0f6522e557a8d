// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

public class RVCameraUpdateFactory {
    public static RVCameraUpdate newCameraPosition(RVCameraPosition position) {
        return new RVCameraUpdate(position);
    }

    /** Moves the target, keeping zoom, tilt and bearing. */
    public static RVCameraUpdate newLatLng(final RVLatLng target) {
        return new RVCameraUpdate(null) {
            @Override
            RVCameraPosition apply(RVCameraPosition current) {
                return current == null ? new RVCameraPosition(target, 0f, 0f, 0f)
                        : new RVCameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static RVCameraUpdate newLatLngZoom(RVLatLng target, float zoom) {
        return new RVCameraUpdate(new RVCameraPosition(target, zoom, 0f, 0f));
    }
}
