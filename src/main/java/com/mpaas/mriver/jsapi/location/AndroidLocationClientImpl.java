/*
 * Implements LocationClient on the platform LocationManager. startLocation picks one enabled
 * provider and registers a single reused LocationListener for updates at least 5 seconds or 10
 * metres apart. On the first fix the listener unregisters itself, converts the Location (with
 * address lookup when requestType > 0) and passes it to the inherited locationChangeListener. When
 * no provider is enabled it instead reports a MapLocation with error code 13, which the bridge
 * turns into a failure reply, since any nonzero code counts as failure there.
 */
package com.mpaas.mriver.jsapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.List;

public class AndroidLocationClientImpl extends LocationClient {
    public LocationManager locationManager;
    public LocationListener locationListener;
    public Context appContext;

    public AndroidLocationClientImpl(Context appContext) {
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the application context is kept; the LocationManager is fetched from the context
        // that was passed in.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Static accessor that the anonymous listener uses to reach the outer instance's context.
     */
    public static Context getAppContext(AndroidLocationClientImpl impl) {
        return impl.appContext;
    }

    @Override
    public void startLocation() {
        RVLogger.d("AndroidLocationClient", "startLocation");
        // With true, getProviders returns only providers that are currently enabled.
        List<String> providers = locationManager.getProviders(true);
        if (providers != null && !providers.isEmpty()) {
            String provider;
            // GPS is preferred when high accuracy was asked for. Otherwise network is used, and
            // failing that, GPS, then the first enabled provider.
            if (providers.contains(LocationManager.GPS_PROVIDER) && isHighAccuracy) {
                RVLogger.d("AndroidLocationClient", "startLocation GPS provider");
                provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                RVLogger.d("AndroidLocationClient", "startLocation Network provider");
                provider = LocationManager.NETWORK_PROVIDER;
            } else {
                // Example: enabled providers [passive, gps] with high accuracy off fall through to
                // here and pick gps; [passive] alone picks passive.
                provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : providers.get(0);
                RVLogger.d("AndroidLocationClient", "startLocation first provider: " + provider);
            }
            // The listener is created once and reused, so stopLocation removes the same object
            // that was registered, even across repeated startLocation calls.
            if (locationListener == null) {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        RVLogger.d("AndroidLocationClient", "startLocation onLocationChanged :" + requestType);
                        // Removing updates before delivering the fix makes this repeating
                        // subscription yield a single result.
                        stopLocation();
                        if (locationChangeListener != null) {
                            // requestType > 0 asks MapLocation.convert to fill in the address
                            // fields.
                            locationChangeListener.onLocationChange(MapLocation.convert(getAppContext(AndroidLocationClientImpl.this), location, requestType > 0));
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        RVLogger.d("AndroidLocationClient", "startLocation onStatusChanged: " + provider + " " + status);
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        RVLogger.d("AndroidLocationClient", "startLocation onProviderEnabled: " + provider);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        RVLogger.d("AndroidLocationClient", "startLocation onProviderDisabled: " + provider);
                    }
                };
            }
            RVLogger.d("AndroidLocationClient", "requestLocationUpdates");
            // Minimum interval of 5000 ms and minimum distance of 10 m between updates.
            locationManager.requestLocationUpdates(provider, 5 * 1000L, 10f, locationListener);
        } else {
            RVLogger.d("AndroidLocationClient", "startLocation no available provider");
            if (locationChangeListener != null) {
                //nécessite à rappeler jsapi d'avertissement de localisation d'anomalie
                MapLocation mapLocation = new MapLocation();
                // Any nonzero code makes getCurrentLocation reply with failure; 13 matches the
                // error code that reply carries.
                mapLocation.setErrorCode(13);
                locationChangeListener.onLocationChange(mapLocation);
            }
        }
    }

    @Override
    public void stopLocation() {
        RVLogger.d("AndroidLocationClient", "stopLocation");
        // The listener is still null until a startLocation call has found an enabled provider, so
        // both checks are needed.
        if (locationManager != null && locationListener != null) {
            RVLogger.d("AndroidLocationClient", "stopLocation removeUpdates");
            locationManager.removeUpdates(locationListener);
        }
    }
}
