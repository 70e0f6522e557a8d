/*
 * Adapts the AMap location SDK to the LocationClient base class. startLocation builds a one-shot
 * option from the inherited requestType and isHighAccuracy fields, attaches a listener and starts
 * the SDK client. Each fix the SDK delivers is converted to a MapLocation and passed to the
 * inherited locationChangeListener if one is set. stopLocation halts the client and detaches the
 * listener. The setters for requestType and accuracy must be called before startLocation, because
 * the option is built only there.
 */
package com.mpaas.mriver.jsapi.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationClientImpl extends LocationClient {
    public AMapLocationClient mapClient;

    public AMapLocationClientImpl(Context appContext) {
        mapClient = new AMapLocationClient(appContext);
    }

    /**
     * Copies the AMap result field by field into a MapLocation and keeps AMap's own error code and
     * info, so a failed fix still reaches the listener with a nonzero code.
     */
    public static MapLocation convert(AMapLocation aMapLocation) {
        //高德定位
        MapLocation mapLocation = new MapLocation();
        mapLocation.setErrorCode(aMapLocation.getErrorCode());
        mapLocation.setErrorInfo(aMapLocation.getErrorInfo());
        mapLocation.setAccuracy(aMapLocation.getAccuracy());
        mapLocation.setAdCode(aMapLocation.getAdCode());
        mapLocation.setDistrict(aMapLocation.getDistrict());
        mapLocation.setCity(aMapLocation.getCity());
        mapLocation.setCityCode(aMapLocation.getCityCode());
        mapLocation.setLongitude(aMapLocation.getLongitude());
        mapLocation.setLatitude(aMapLocation.getLatitude());
        mapLocation.setCountry(aMapLocation.getCountry());
        // The country code is this fixed constant whatever the AMap result says.
        mapLocation.setCountryCode("156");
        mapLocation.setProvince(aMapLocation.getProvince());
        mapLocation.setStreet(aMapLocation.getStreet());
        mapLocation.setStreetNum(aMapLocation.getStreetNum());
        return mapLocation;
    }

    @Override
    public void startLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Lets the SDK answer from its location cache.
        option.setLocationCacheEnable(true);
        // One-shot mode asks the SDK for a single fix per start.
        option.setOnceLocation(true);
        //如果高德需要定位数据不同精度可以在这里修改option 的 LocationMode
        option.setNeedAddress(requestType > 0);
        option.setLocationMode(isHighAccuracy ?
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mapClient.setLocationOption(option);
        mapClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // With no listener set, the fix is dropped.
                if (locationChangeListener != null) {
                    locationChangeListener.onLocationChange(convert(aMapLocation));
                }
            }
        });
        mapClient.startLocation();
    }

    @Override
    public void stopLocation() {
        if (mapClient != null) {
            mapClient.stopLocation();
            // The listener is detached after stopping; the next startLocation attaches a fresh
            // one.
            mapClient.setLocationListener(null);
        }
    }

}
