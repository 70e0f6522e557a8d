/*
 * Captures a Context and a LocationManager and passes both to DeviceLoader.loadLocation only when
 * get is called. This lets the location lookup be deferred behind the LazySupplier interface, with
 * both references fixed at construction.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.device.function.LazySupplier;

public final class LocationSupplier implements LazySupplier {
    public final LocationManager locationManager;
    public final Context context;

    public LocationSupplier(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationSupplier create(Context context, LocationManager locationManager) {
        return new LocationSupplier(context, locationManager);
    }

    @Override
    public Object get() {

        return DeviceLoader.loadLocation(this.context, this.locationManager);
    }
}
