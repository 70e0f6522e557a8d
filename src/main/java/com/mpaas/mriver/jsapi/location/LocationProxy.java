package com.mpaas.mriver.jsapi.location;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Host hook for reverse geocoding. geoLocation fills the address fields of the given location and
 * returns true when it did so; false lets the caller fall back to the platform Geocoder.
 */
public interface LocationProxy extends Proxiable {
    boolean geoLocation(MapLocation location);
}
