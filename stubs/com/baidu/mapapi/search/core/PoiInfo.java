// Stand-in for the Baidu Map SDK (not served here): place result
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name, uid, address, area, province, city;
    public LatLng location;

    public String getName() { return name; }
    public String getUid() { return uid; }
    public String getAddress() { return address; }
    public String getArea() { return area; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public LatLng getLocation() { return location; }
}
