package com.mpaas.mriver.jsapi.location;

import android.content.Context;

/**
 * Creates the location client used by the location bridge. The platform LocationManager client
 * is used: it needs no third-party key and works on every device.
 */
public class LocationClientFactory {

    private LocationClientFactory() {
    }

    public static LocationClient createLocationClient(Context appContext) {
        return new AndroidLocationClientImpl(appContext);
    }
}
