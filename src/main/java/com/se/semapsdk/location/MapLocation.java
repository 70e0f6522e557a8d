/*
 * Resolves a place description for the device and delivers it as a LocationInfo to one
 * LocationCallback. A device fix from LocationUtils goes to requestLocationPoi; a location error
 * falls back to PhoneIpRequest, whose IP-based center point then goes to the same POI request.
 * PoiFilter reduces the POI response to one entry. When the response has no entries or the request
 * fails, the LocationInfo is filled from whichever source object produced the coordinates.
 * requestPoi starts the same POI step from a caller-given LatLng, and destory releases the
 * location client and both requests.
 */
package com.se.semapsdk.location;

import android.content.Context;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.GenerateSign;
import com.se.semapsdk.http.LocationPoiRequest;
import com.se.semapsdk.http.PhoneIpRequest;
import com.se.semapsdk.model.LocationEntity;
import com.se.semapsdk.model.LocationInfo;
import com.se.semapsdk.model.PhoneIpEntity;

import java.util.HashMap;
import java.util.List;

public class MapLocation {

    private LocationUtils locationUtils;

    private LocationPoiRequest locationPoiRequest;

    /**
     * Receiver of every finished LocationInfo; while it is null, POI results are computed but not
     * delivered.
     */
    private LocationCallback callback;
    private PhoneIpRequest phoneIpRequest;

    public MapLocation(Context context) {
        locationUtils = new LocationUtils(context);
        locationUtils.addLocationListener(new LocationUtils.LocationListener() {
            @Override
            public void onSuccess(SeLocation location) {
                if (location != null) {
                    requestLocationPoi(location.getLat(), location.getLon(), location);
                } else {
                    getDefaultLocation();
                }
            }

            @Override
            public void onError(String error) {
                // Any device location error, including GPS being closed, switches to the IP
                // lookup.
                getDefaultLocation();
            }
        });


        locationPoiRequest = new LocationPoiRequest(context);
        phoneIpRequest = new PhoneIpRequest(context);
        phoneIpRequest.addPhoneIpListener(new PhoneIpRequest.PhoneIpCallback() {
            @Override
            public void showIp(PhoneIpEntity ipInfo) {
                // A null IP result ends the chain without calling the callback.
                if (ipInfo != null) {
                    double center_lat = ipInfo.getCenter_lat();
                    double center_lon = ipInfo.getCenter_lon();
                    requestLocationPoi(center_lat, center_lon, ipInfo);
                }
            }
        });
    }


    public void obtainLocation() {
        locationUtils.setOnceLocation(true);
        locationUtils.startLocation();
    }

    public void destory() {
        if (locationUtils != null) {
            locationUtils.destroyLocation();
        }
        if (locationPoiRequest != null) {
            locationPoiRequest.clearCall();
            locationPoiRequest = null;
        }
        if (phoneIpRequest != null) {
            phoneIpRequest.clearCall();
            phoneIpRequest = null;
        }

    }


    /**
     * Polling mode: each fix, about every 10 s, starts its own POI request and callback.
     */
    public void openLocation() {
        //开启轮询定位
        locationUtils.setLocationMode();
        locationUtils.startLocation();
    }


    private void getDefaultLocation() {
        phoneIpRequest.request();
    }

    /**
     * sourceObj is the SeLocation, PhoneIpEntity or LatLng that yielded lat and lon; the POI
     * callback captures it for the fallback fill.
     */
    private void requestLocationPoi(final double lat, final double lon, final Object sourceObj) {
        locationPoiRequest.addPoiListener(new LocationPoiRequest.LocationPoiCallback() {
            @Override
            public void showPoi(LocationEntity locationEntity) {
                // A null response produces no callback.
                if (locationEntity != null) {
                    List<LocationEntity.ListBean> list = locationEntity.getList();

                    LocationInfo locationInfo = new LocationInfo();
                    if (list != null) {
                        if (list.size() == 0) {
                            //设置默认的地址信息
                            setLocationInfo(sourceObj, locationInfo);
                        } else {
                            //过滤
                            PoiFilter.filterPoi(list, locationInfo, lat, lon);
                        }
                    } else {
                        //设置默认的地址信息
                        setLocationInfo(sourceObj, locationInfo);
                    }
                    if (callback != null) {
                        //通用信息
                        double infoLat = locationInfo.getLat();
                        double infoLon = locationInfo.getLon();
                        // The coordinates are replaced by the requested ones only when both are
                        // zero or negative, e.g. a filtered result left at 0.0, 0.0 gets lat and
                        // lon; if one value is positive, both are kept.
                        if (infoLat <= 0 && infoLon <= 0) {
                            locationInfo.setLon(lon);
                            locationInfo.setLat(lat);
                        }
                        //通用化返回信息

                        callback.location(locationInfo);
                    }
                }


            }

            // A failed POI request still produces a callback, filled from the source object alone.
            @Override
            public void onError() {
                if (callback != null) {
                    LocationInfo locationInfo = new LocationInfo();
                    //设置默认的地址信息
                    setLocationInfo(sourceObj, locationInfo);
                    callback.location(locationInfo);
                }
            }
        });

        // Asks for the first page of up to 20 results around the coordinate; lat and lon are sent
        // as Java's decimal text of the doubles.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "20");
        params.put("sort", "1");
        params.put("type", "1");
        params.put("lat", lat + "");
        params.put("lon", lon + "");

        // The sign is computed over the six query parameters before key is added, so key is not
        // part of the signed input.
        params.put("sign", GenerateSign.getSign(params));
        params.put("key", "YOUR_APP_KEY");

        locationPoiRequest.request(params);
    }


    /**
     * Fills info according to the runtime type of object; null or any other type leaves info
     * unchanged. Fields that a branch does not set keep their previous values.
     */
    public void setLocationInfo(Object object, LocationInfo locationInfo) {

        if (object != null) {

            if (object instanceof SeLocation) {

                SeLocation seLocation = (SeLocation) object;
                String sourceProvince = "";
                try {
                    // Integer division keeps the leading digits, e.g. city code "123456" gives
                    // 120000; a code that fails to parse leaves sourceProvince empty.
                    long cityCode = Long.valueOf(seLocation.getCityCode()) / 10000 * 10000;
                    sourceProvince = cityCode + "";
                } catch (Exception e) {

                }
                locationInfo.setSourceProvince(sourceProvince);
                locationInfo.setSourceCity(seLocation.getCityCode());
                locationInfo.setPoiId("");
                locationInfo.setAreaCode(seLocation.getAdCode());
                locationInfo.setPoiName(seLocation.getPoiName());
                locationInfo.setAddress(seLocation.getAddress());
                locationInfo.setAreaName(seLocation.getAreaName());
                locationInfo.setLat(seLocation.getLat());
                locationInfo.setLon(seLocation.getLon());

            } else if (object instanceof PhoneIpEntity) {

                PhoneIpEntity ipEntity = (PhoneIpEntity) object;
                int areaCode = ipEntity.getArea_code();

                // Area code 123456 gives province 120000 and city 123400.
                int sourceProvinceInt = (areaCode / 10000) * 10000;
                int sourceCityInt = (areaCode / 100) * 100;
                String sourceProvince = sourceProvinceInt + "";
                String sourceCity = sourceCityInt + "";


                locationInfo.setSourceProvince(sourceProvince);
                locationInfo.setSourceCity(sourceCity);
                locationInfo.setPoiId("");
                locationInfo.setAreaCode(ipEntity.getArea_code() + "");
                locationInfo.setPoiName(ipEntity.getGov_name());


                locationInfo.setLat(ipEntity.getCenter_lat());
                locationInfo.setLon(ipEntity.getCenter_lon());
                locationInfo.setAreaName(ipEntity.getArea_name());
                locationInfo.setAddress(ipEntity.getArea_name() + ipEntity.getGov_name());

            } else if (object instanceof LatLng) {

                LatLng latLng = (LatLng) object;

                // A bare coordinate has no codes, so these are blank, and address and area name
                // are not set.
                locationInfo.setSourceProvince("");
                locationInfo.setSourceCity("");
                locationInfo.setPoiId("");
                locationInfo.setAreaCode("");
                locationInfo.setPoiName("");

                locationInfo.setLat(latLng.getLatitude());
                locationInfo.setLon(latLng.getLongitude());

            }

        }
    }

    /**
     * A null LatLng is ignored and no callback follows.
     */
    public void requestPoi(LatLng latLng) {
        if (latLng != null) {
            requestLocationPoi(latLng.getLatitude(), latLng.getLongitude(), latLng);
        }
    }

    public interface LocationCallback {
        void location(LocationInfo locationInfo);
    }

    /**
     * Replaces any earlier callback; only one receives results.
     */
    public void addOnLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
