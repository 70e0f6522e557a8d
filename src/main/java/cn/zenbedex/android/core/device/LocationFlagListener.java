/*
 * Keeps hasFix as a flag for whether a usable location has arrived. It is set by location updates
 * and cleared when the provider is disabled, out of service or temporarily unavailable.
 */
package cn.zenbedex.android.core.device;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

public class LocationFlagListener implements LocationListener {

    public boolean hasFix = false;

    public LocationFlagListener() {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only an update with both coordinates at zero is skipped. Latitude 0 with longitude 5
        // still sets the flag, and a skipped update leaves the flag as it was.
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            return;
        }
        hasFix = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
        hasFix = false;
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (status == LocationProvider.OUT_OF_SERVICE ||
                status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            hasFix = false;
        }
    }

}
