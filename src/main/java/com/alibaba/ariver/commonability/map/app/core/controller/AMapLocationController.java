/*
 * Drives the AMap location SDK for a map container. doActive builds and starts one
 * AMapLocationClient, and each fix the SDK reports is wrapped into an H5MapLocation, with its
 * error code and info, and handed to onLocationChange. doDeactivate stops, destroys and clears the
 * client, so the next doActive builds a new one. doStartLocation and doStopLocation act only on an
 * existing client.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationController extends LocationController {

    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    public AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix is passed on as null rather than dropped.
            onLocationChange(location == null ? null : new H5MapLocation(location, location.getErrorCode(), location.getErrorInfo()));
        }
    };

    public AMapLocationController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    @Override
    public boolean doActive() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mMapContainer.getContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(mAMapLocationListener);
            // The mode is set on the option before setLocationOption hands the option to the
            // client.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
            // Returns false when a client was just created and started; it returns true only when
            // a client already existed and nothing was done.
            return false;
        }
        return true;
    }

    @Override
    public boolean doDeactivate() {
        if (mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        return false;
    }

    @Override
    public boolean doStartLocation() {
        if (mLocationClient != null){
            mLocationClient.startLocation();
            return true;
        }
        return false;
    }

    @Override
    public boolean doStopLocation() {
        if (mLocationClient != null){
            mLocationClient.stopLocation();
        }
        return false;
    }

    @Override
    public boolean hasLocationClient() {
        return mLocationClient != null;
    }

}
