/*
 * Holds one device position plus optional address details, built from an Android Location by the
 * static convert method. convert copies the coordinates and accuracy. When an address is wanted,
 * it first lets a registered LocationProxy fill the address, and falls back to the platform
 * Geocoder only if no proxy is registered or the proxy reports failure. errorCode records whether
 * a Location was supplied at all. The remaining members are plain getter and setter pairs with no
 * checks.
 */
package com.mpaas.mriver.jsapi.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地图相关的 Location
 */
public class MapLocation {

    /**
     * Copied from Location.getAccuracy, a float in meters widened to double.
     */
    public double accuracy;
    public String adCode;
    public String city;
    public String cityCode;
    public String country;
    public String countryCode;
    public String district;
    /**
     * convert sets 1 when given a null Location and 0 otherwise; those are the only two values
     * convert writes.
     */
    public int errorCode;
    public String errorInfo;
    public double latitude;
    public double longitude;
    public String province;
    public String street;
    public String streetNum;

    public MapLocation() {
    }

    /**
     * Returns a new object every time, never null. With a null location only errorCode is set, so
     * coordinates read 0.0 and address fields stay null, whatever needAdress says.
     */
    public static MapLocation convert(Context context, Location location, boolean needAdress) {
        MapLocation mapLocation = new MapLocation();
        mapLocation.setErrorCode(location == null ? 1 : 0);
        if (location == null) {
            return mapLocation;
        }
        mapLocation.setAccuracy(location.getAccuracy());
        mapLocation.setLongitude(location.getLongitude());
        mapLocation.setLatitude(location.getLatitude());
        if (needAdress) {
            // The proxy receives the object with coordinates already filled, so it can look up the
            // address from them; if it returns true, the Geocoder step is skipped entirely.
            LocationProxy proxy = RVProxy.get(LocationProxy.class);
            boolean done = false;
            if (proxy != null) {
                done = proxy.geoLocation(mapLocation);
            }

            if (!done) {
                // getFromLocation runs synchronously and may return null or an empty list, both of
                // which leave the address fields unset.
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addressList != null && !addressList.isEmpty()) {
                        // Only the first match is used: admin area becomes province, locality
                        // becomes city, feature name becomes street and sub-locality becomes
                        // district. adCode, cityCode and streetNum are not filled on this path.
                        Address address = addressList.get(0);
                        String countryName = address.getCountryName();
                        String countryCode = address.getCountryCode();
                        String adminArea = address.getAdminArea();
                        String locality = address.getLocality();
                        String streetName = address.getSubLocality();
                        String streetNumber = address.getFeatureName();
                        mapLocation.setCountry(countryName);
                        mapLocation.setCountryCode(countryCode);
                        mapLocation.setProvince(adminArea);
                        mapLocation.setCity(locality);
                        mapLocation.setStreet(streetNumber);
                        mapLocation.setDistrict(streetName);
                    }
                } catch (IOException e) {
                    // A failed lookup is only logged, and the caller still gets coordinates with
                    // empty address fields and errorCode 0, so errorCode cannot tell a geocoding
                    // failure apart from success.
                    RVLogger.w(MapLocation.class.getSimpleName(), "", e);
                }
            }
        }
        return mapLocation;
    }

    public double getAccuracy() {
        return this.accuracy;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDistrict() {
        return this.district;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getProvince() {
        return this.province;
    }

    public String getStreet() {
        return this.street;
    }

    public String getStreetNum() {
        return this.streetNum;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }
}
