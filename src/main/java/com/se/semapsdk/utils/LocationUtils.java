/*
 * Great-circle distance helpers: the LatLng overload unpacks both points and delegates to a
 * haversine formula on a sphere of radius EARTH_RADIUS kilometres.
 */
package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;

/**
 * 位置相关的工具类
 */

public class LocationUtils {

    private static double EARTH_RADIUS = 6378.137;//地球半径

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * 根据两个经纬度计算距离distance
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 返回单位为米
     */

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine central angle in radians; multiplied by the radius, it gives kilometres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places of a kilometre (0.1 m) before converting to metres, so
        // 1.23456 km becomes 1.2346 km and then about 1234.6 m.
        s = Math.round(s * 10000) / 10000.0;
        return s * 1000f;
    }

    /**
     * 根据两个经纬度计算距离distance
     *
     * @param centerLocation1 经纬度1
     * @param centerLocation2 经纬度2
     * @return 返回单位为米
     */

    public static double getDistance(LatLng centerLocation1, LatLng centerLocation2) {
        return getDistance(centerLocation1.getLatitude(), centerLocation1.getLongitude(),
                centerLocation2.getLatitude(), centerLocation2.getLongitude());
    }

}
