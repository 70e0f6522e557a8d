/*
 * Bundles a Context with a LocationManager so the location lookup can be run as a Loader. Each
 * load passes both to DeviceDataSource.getLocationInfo, and no result is kept between calls.
 * Unlike the other providers, the context field is not final.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.device.function.Loader;

public final class LocationProvider implements Loader {
    public Context context;
    public final LocationManager locationManager;

    public LocationProvider(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationProvider create(Context context, LocationManager locationManager) {
        return new LocationProvider(context, locationManager);
    }

    @Override
    public Object load() {
        return DeviceDataSource.getLocationInfo(context, locationManager);
    }
}
