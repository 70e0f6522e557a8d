// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;

/** A camera move: the new target and zoom (tilt and bearing kept from the old position when not given). */
public class RVCameraUpdate {
    private final RVCameraPosition position;

    public RVCameraUpdate(RVCameraPosition position) {
        this.position = position;
    }

    RVCameraPosition apply(RVCameraPosition current) {
        return position;
    }
}
