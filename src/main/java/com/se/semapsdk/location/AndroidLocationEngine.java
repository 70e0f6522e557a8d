/*
 * Wraps the platform LocationManager taken from the context's location service. The constructor
 * builds mListener, an inner listener that logs each callback and, on its first location fix,
 * calls stopLocation so the manager drops it. startLocation logs whether the network provider is
 * enabled, and reads the last known network location only after the coarse-location permission is
 * granted.
 */
package com.se.semapsdk.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.Locale;

public class AndroidLocationEngine implements LocationListener {


    private Context mContext;
    private LocationManager locationManager;
    /**
     * Separate from this object's own listener methods; it is the instance that stopLocation
     * removes.
     */
    private LocationListener mListener;

    public AndroidLocationEngine(Context content) {
        this.mContext = content;
        //获取定位管理可以定位
        locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // Built here so that mListener is set before any stopLocation call hands it to
        // removeUpdates.
        initListener();
    }

    public void initListener() {
        mListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                Log.e("Location", "onLocationChanged");


                // Removing updates on the first fix keeps this listener to a single result.
                stopLocation();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("Location", "onStatusChanged");

            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("Location", "onProviderEnabled");

            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("Location", "onProviderDisabled");

            }
        };

    }

    public void startLocation() {
        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.e("Location", "providerEnabled = " + providerEnabled);

        // Without the coarse-location permission the method only logs and returns; the manager is
        // not queried.
        if (ActivityCompat.checkSelfPermission(mContext,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("Location", "没有定位权限");
        } else {
            if (locationManager != null) {
                Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Geocoder geocoder = new Geocoder(mContext, Locale.CHINESE);
            }
        }


    }


    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(mListener);
        }
    }

    /**
     * The engine's own callbacks have empty bodies, so events sent to this instance rather than to
     * mListener have no effect.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
