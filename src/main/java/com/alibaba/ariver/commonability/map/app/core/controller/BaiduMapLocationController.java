/*
 * Drives the Baidu location SDK for a map container and draws the user's position on a Baidu map.
 * doActive builds one LocationClient, and MyLocationListener stops it after a non-null fix,
 * converts the fix to an android Location and passes it to onLocationChange. setLocation pushes
 * mLocation into the Baidu my-location layer and keeps a marker whose rotation sets the layer's
 * direction. It also gives that marker to the sensor helper, caches the fix in StorageCache and
 * posts it to storage at most once.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.location.Location;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.core.H5MapMarker;
import com.alibaba.ariver.commonability.map.app.core.SensorEventHelper;
import com.alibaba.ariver.commonability.map.app.core.StorageCache;
import com.alibaba.ariver.commonability.map.app.storage.MapStorageClient;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.mapcore.RVDPoint;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarker;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerImpl;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;

public class BaiduMapLocationController extends LocationController {

    public LocationClient mLocationClient;
    public LocationClientOption mLocationOption;

    public Location convertLocation(BDLocation location) {
        // Only latitude, longitude, altitude and speed are copied; the provider name is empty, and
        // every other field keeps Location's default.
        Location l = new Location("");
        l.setLatitude(location.getLatitude());
        l.setLongitude(location.getLongitude());
        l.setAltitude(location.getAltitude());
        l.setSpeed(location.getSpeed());
        return l;
    }


    public BaiduMapLocationController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    @Override
    public boolean doActive() {
        RVLogger.d("map-dev", "BaiduMapLocationController doActive()");
        if (mLocationClient == null) {
            RVLogger.d("map-dev", "BaiduMapLocationController 初始化定位信息");
            mLocationClient = new LocationClient(mMapContainer.getContext());
            mLocationOption = new LocationClientOption();
            mLocationOption.setOpenGps(true);
            mLocationOption.setCoorType("bd09ll");
            mLocationOption.setScanSpan(1000);
            mLocationClient.setLocOption(mLocationOption);
            MyLocationListener listener = new MyLocationListener();
            mLocationClient.registerLocationListener(listener);
            RVLogger.d("map-dev", "BaiduMapLocationController 开始定位");
            mLocationClient.start();
            return false;
        } else{
            RVLogger.d("map-dev", "BaiduMapLocationController 已经做过定位，正在定位");
        }
        // Returns true only when a client already existed and nothing new was started.
        return true;
    }

    @Override
    public boolean doDeactivate() {
        if (mLocationClient != null){
            mLocationClient.stop();
            // The map's my-location layer is turned off only when a client existed.
            mMapContainer.getMap().setMyLocationEnabled(false);
        }
        mLocationClient = null;
        return false;
    }

    @Override
    public boolean doStartLocation() {
        if (mLocationClient != null){
            mLocationClient.start();
            return true;
        }
        return false;
    }

    @Override
    public boolean doStopLocation() {
        if (mLocationClient != null){
            mLocationClient.stop();
        }
        return false;
    }

    @Override
    public boolean hasLocationClient() {
        return mLocationClient != null;
    }

    @Override
    public void setLocation() {
        if (mLocation == null) return;
        // mOpenLocationTime is reset to 0 before the report, so the time from opening to a fix is
        // reported once; for example, opened at 1000 and fixed at 1450 reports 450 ms.
        if (mOpenLocationTime != 0){
            final long openLocationTime = mOpenLocationTime;
            mOpenLocationTime = 0;
            final long endLocationTime = System.currentTimeMillis();
            mMapContainer.reportController.reportLocationTime(endLocationTime - openLocationTime);
        }
        RVLogger.d("RVEmbedMapView", "setLocation");
        RVAMap aMap = mMapContainer.getMap();
        // Without a map nothing is drawn, and the fix is also neither cached nor posted, because
        // those steps come after this return.
        if (aMap == null) return;
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(mLocation.getLatitude())
                .longitude(mLocation.getLongitude())
                .build();
        ((BaiduMap)aMap.getSDKNode().getSDKNode()).setMyLocationData(locData);
        if (mLocationMarker == null) {
            // Returning here without a context also skips the cache and post steps below.
            if (mMapContainer.getContext() == null) return;
            // The marker wraps a MarkerImpl on the map's BaiduMapImpl and overrides
            // setRotateAngle, so rotation is shown through the direction of the my-location layer.
            mLocationMarker = new RVMarker(new MarkerImpl(null, (BaiduMapImpl)aMap.getSDKNode()){
                @Override
                public void setRotateAngle(float angel){
                    // the marker rotation is shown as the direction of the my-location data
                    if (mLocation != null && aMap.getSDKNode() != null){
                        // Direction is 360 minus the angle mod 360, so 30 gives 330 and 390 also
                        // gives 330; latitude and longitude are re-sent from mLocation with it.
                        MyLocationData locData1 = new MyLocationData.Builder()
                                .direction(360 - (angel % 360))
                                .latitude(mLocation.getLatitude())
                                .longitude(mLocation.getLongitude())
                                .build();
                        ((BaiduMap)((IAMap)aMap.getSDKNode()).getSDKNode()).setMyLocationData(locData1);
                    }
                }
            });
            mH5LocationMarker = new H5MapMarker(null, mLocationMarker);
            RVLogger.d("RVEmbedMapView", "add locationMarker");
        } else {
            mLocationMarker.setPosition(new RVLatLng(aMap, mLocation.getLatitude(), mLocation.getLongitude()));
        }


        // mLocationMarker is non-null by this point, and mH5LocationMarker, created with it, is
        // the wrapper handed to the sensor helper.
        if (mSensorEventHelper != null && mLocationMarker != null) {
            mSensorEventHelper.setCurrentMarker(mH5LocationMarker);
        }

        // Each drawn fix refreshes the shared StorageCache, which stores its own copy.
        StorageCache.INSTANCE.putLocation(mLocation);
        // The flag is set before posting, so this controller posts at most one point even when
        // later fixes arrive. Longitude goes to x and latitude to y, matching how StorageCache
        // reads points back.
        if (!mHasPostLocationToServer && mMapContainer.configController.isRenderSavedLocation()) {
            mHasPostLocationToServer = true;
            RVDPoint point = new RVDPoint();
            point.x = mLocation.getLongitude();
            point.y = mLocation.getLatitude();
            MapStorageClient.INSTANCE.postLocation(mMapContainer.getPage(), point);
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                RVLogger.d("map-dev", "接收到定位信息，longitude:" + bdLocation.getLongitude() + ",latitude:" + bdLocation.getLatitude());
                // Stopping on the first fix makes each start a one-shot request, despite the 1000
                // ms scan span set in doActive.
                doStopLocation();
            }
            // A fix is always passed with error code 0 and "success", and a null bdLocation is
            // passed on as null.
            onLocationChange(bdLocation == null ? null : new H5MapLocation(convertLocation(bdLocation), 0, "success"));
        }
    }
}
