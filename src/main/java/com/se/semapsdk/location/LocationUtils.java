/*
 * Drives the AMap location client and hands its results to one app-level listener as SeLocation
 * objects. The constructor creates the client and options and registers mapLocationListener, which
 * maps each successful AMapLocation to a SeLocation or turns a failure into an error string.
 * Callers pick a mode with setOnceLocation or setLocationMode, each of which pushes the option to
 * the client, and then call startLocation. When GPS is off, startLocation instead reports the
 * client's cached location synchronously. destroyLocation nulls the client, after which the null
 * guards make start and stop do nothing.
 */
package com.se.semapsdk.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.se.semapsdk.utils.GPSUtils;

public class LocationUtils {

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    private Context mContext;
    /**
     * Single receiver of results; addLocationListener replaces it, and while it is null both
     * results and errors are dropped.
     */
    private LocationListener listener;
    private AMapLocationListener mapLocationListener;
    private AndroidLocationEngine androidLocationEngine;

    public LocationUtils(Context context) {
        mContext = context;
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();

        //初始化定位回调
        initListener();
        // initListener must run first, otherwise a null listener would be registered.
        mLocationClient.setLocationListener(mapLocationListener);

    }

    public void initListener() {
        mapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {

                Log.e("LOCATION", "定位结果 == " + amapLocation);

                // A null result is reported as the fixed message "location error".
                if (null != amapLocation) {
                    //errInfo是错误信息，详见错误码表。
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        if (listener != null) {
                            SeLocation seLocation = new SeLocation();
                            seLocation.setAdCode(amapLocation.getAdCode());
                            seLocation.setAddress(amapLocation.getAddress());
                            seLocation.setLat(amapLocation.getLatitude());
                            seLocation.setLon(amapLocation.getLongitude());
                            seLocation.setCity(amapLocation.getCity());
                            seLocation.setCityCode(amapLocation.getCityCode());
                            // Plain string concatenation, e.g. province "A", city "B" and
                            // description "C" give "ABC"; a null part appears as "null".
                            seLocation.setAreaName(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDescription());
                            seLocation.setPoiName(amapLocation.getPoiName());
                            listener.onSuccess(seLocation);
                        }

                    } else {
                        //定位失败:
                        //错误码:errorCode
                        String strError = "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo();

                        if (listener != null) {
                            listener.onError(strError);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError("location error");
                    }
                }
            }
        };

    }

    /**
     * Continuous mode: high accuracy, repeating every 10 * 1000 = 10000 ms, with once-location
     * turned off.
     */
    public void setLocationMode() {
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(10 * 1000);
        mLocationOption.setOnceLocation(false);
        // Each mode setter ends by handing the shared option object to the client.
        mLocationClient.setLocationOption(mLocationOption);

    }

    /**
     * Keeps the high-accuracy mode and any interval set earlier by setLocationMode, since only the
     * once flags are changed.
     */
    public void setOnceLocation(boolean once) {
        //高精度定位模式:会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取一次定位结果（默认一次）
        mLocationOption.setOnceLocation(once);
        //获取最近3s内精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);

        mLocationClient.setLocationOption(mLocationOption);
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }

    }

    /**
     * The client is released and nulled, so this object cannot locate again; a new LocationUtils
     * is needed.
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    /**
     * With GPS open, the fix arrives later through mapLocationListener; with GPS closed, the
     * cached location or an error is delivered before this method returns.
     */
    public void startLocation() {
        boolean gpsOpen = GPSUtils.isOpen(mContext);
        //判断是否打开了GPS
        if (gpsOpen) {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        } else {
            //GPS没有打开时，获取缓存的定位结果
            AMapLocation lastKnownLocation = mLocationClient != null ? mLocationClient.getLastKnownLocation() : null;

            Log.e("LOCATION", "定位结果 == " + lastKnownLocation);

            // Error code 0 marks a usable cached fix; a null cache or any other code becomes the
            // "GPS closed" error.
            if (lastKnownLocation != null && lastKnownLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                if (listener != null) {
                    SeLocation seLocation = new SeLocation();
                    seLocation.setAdCode(lastKnownLocation.getAdCode());
                    seLocation.setAddress(lastKnownLocation.getAddress());
                    seLocation.setLat(lastKnownLocation.getLatitude());
                    seLocation.setLon(lastKnownLocation.getLongitude());
                    seLocation.setCity(lastKnownLocation.getCity());
                    seLocation.setCityCode(lastKnownLocation.getCityCode());
                    seLocation.setAreaName(lastKnownLocation.getProvince() + lastKnownLocation.getCity() + lastKnownLocation.getDescription());
                    seLocation.setPoiName(lastKnownLocation.getPoiName());
                    listener.onSuccess(seLocation);
                }

            } else {
                if (listener != null) {
                    listener.onError("GPS closed");
                }
            }
        }

    }

    public void addLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Single-shot request: once mode, then start.
     */
    public void obtainLocation() {
        setOnceLocation(true);
        startLocation();
    }

    /**
     * Stops the client and detaches the AMap callback; the app listener field stays set, but no
     * further client results reach it.
     */
    public void removeLocationListener() {
        stopLocation();
        if (mapLocationListener != null && mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mapLocationListener);
        }
    }


    public interface LocationListener {
        void onSuccess(SeLocation location);

        void onError(String error);
    }

}
