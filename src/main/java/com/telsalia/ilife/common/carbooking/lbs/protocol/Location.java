package com.telsalia.ilife.common.carbooking.lbs.protocol;

import com.google.gson.annotations.SerializedName;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐标点(纬度lat, 经度lng), 与位置服务接口的location字段对应
 */
public class Location implements Serializable, com.telsalia.ilife.common.http.DontObfuscateInterface {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    public Location() {
    }

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * 地图坐标转为Location, 传入null返回null
     */
    public static Location fromLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new Location(latLng.latitude, latLng.longitude);
    }

    public LatLng toLatLng() {
        return new LatLng(lat, lng);
    }

    /**
     * 批量转为地图坐标, 传入null返回空列表
     */
    public static List<LatLng> toLatLngList(List<? extends Location> locations) {
        List<LatLng> list = new ArrayList<>();
        if (locations != null) {
            for (Location location : locations) {
                if (location != null) {
                    list.add(location.toLatLng());
                }
            }
        }
        return list;
    }

    /**
     * 位置服务接口使用的"lat,lng"格式
     */
    @Override
    public String toString() {
        return lat + "," + lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Location)) {
            return false;
        }
        Location other = (Location) o;
        return Double.compare(lat, other.lat) == 0 && Double.compare(lng, other.lng) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lat) * 31 + Double.hashCode(lng);
    }
}
