/*
 * Implements LocationClient over the Baidu location SDK. startLocation configures a one-shot
 * option from requestType and isHighAccuracy, registers a newly created listener and starts the
 * client. Each fix received is converted to a MapLocation and handed to the inherited listener, if
 * one is set. stopLocation stops the client and unregisters the listener stored by the latest
 * start.
 */
package com.mpaas.mriver.jsapi.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

public class BaiduLocationClientImpl extends LocationClient {
    public com.baidu.location.LocationClient locationClient;
    public BDLocationListener locationListener;

    public BaiduLocationClientImpl(Context appContext) {
        locationClient = new com.baidu.location.LocationClient(appContext);
    }

    /**
     * Maps Baidu's location type onto the convention the bridge uses, where 0 means success and
     * anything else means failure.
     */
    public static MapLocation convert(BDLocation bdLocation) {
        //百度定位
        MapLocation mapLocation = new MapLocation();
        //GPS或网络定位成功时错误码置为0，其余沿用百度的定位类型
        if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161) {
            mapLocation.setErrorCode(0);
        } else {
            // Other types pass through as the error code; for example a type of 62 becomes error
            // code 62, and the bridge replies with its generic failure.
            mapLocation.setErrorCode(bdLocation.getLocType());
        }
        mapLocation.setErrorInfo(bdLocation.getLocTypeDescription());
        // Baidu's radius is used as the accuracy value.
        mapLocation.setAccuracy(bdLocation.getRadius());
        mapLocation.setAdCode(bdLocation.getAdCode());
        mapLocation.setDistrict(bdLocation.getDistrict());
        mapLocation.setCity(bdLocation.getCity());
        mapLocation.setCityCode(bdLocation.getCityCode());
        mapLocation.setLongitude(bdLocation.getLongitude());
        mapLocation.setLatitude(bdLocation.getLatitude());
        mapLocation.setCountry(bdLocation.getCountry());
        mapLocation.setCountryCode(bdLocation.getCountryCode());
        mapLocation.setProvince(bdLocation.getProvince());
        mapLocation.setStreet(bdLocation.getStreet());
        mapLocation.setStreetNum(bdLocation.getStreetNumber());
        return mapLocation;
    }

    @Override
    public void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOnceLocation(true);
        //如果百度需要定位数据不同精度可以在这里修改option 的 LocationMode
        option.setIsNeedAddress(requestType > 0);
        option.setLocationMode(isHighAccuracy ?
                LocationClientOption.LocationMode.Hight_Accuracy : LocationClientOption.LocationMode.Battery_Saving);
        locationClient.setLocOption(option);
        // Kept in the field so stopLocation can unregister this same instance.
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (locationChangeListener != null) {
                    locationChangeListener.onLocationChange(convert(bdLocation));
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void stopLocation() {
        if (locationClient != null) {
            // The client is stopped first, then the stored listener is unregistered if one was
            // set.
            locationClient.stop();
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
        }
    }

}
