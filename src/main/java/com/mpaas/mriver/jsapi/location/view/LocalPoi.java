/*
 * Plain holder for one point of interest in a form independent of the map SDK it came from, filled
 * by PoiConvertUtil from either search library's result type. An instance built from a null source
 * keeps null strings and 0.0 coordinates.
 */
package com.mpaas.mriver.jsapi.location.view;

public class LocalPoi {


    /**
     * 地址
     */
    public String snippet;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * Taken from the AMap POI id or the Baidu uid, so its format depends on which source produced
     * it.
     */
    public String poiId;
    public String title;
    /**
     * Area or district name, taken from getAdName on the AMap side and getArea on the Baidu side.
     */
    public String adName;
    public String provinceName;
    public String cityName;


    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
