// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class LocationInfo {
    private double lat;
    private double lon;
    private String areaCode;
    private String areaName;
    private String address;
    private String poiName;
    private String poiId;
    private String sourceCity;
    private String sourceProvince;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getSourceCity() { return sourceCity; }
    public void setSourceCity(String sourceCity) { this.sourceCity = sourceCity; }
    public String getSourceProvince() { return sourceProvince; }
    public void setSourceProvince(String sourceProvince) { this.sourceProvince = sourceProvince; }
}
