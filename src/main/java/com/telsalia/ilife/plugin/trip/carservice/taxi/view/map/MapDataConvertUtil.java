/*
 * Converts between coordinate text, Location objects and LatLng, and decodes polylines given
 * either as delta-encoded numbers or as semicolon-separated pairs. Text pairs are read with
 * longitude first and latitude second.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.map;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapDataConvertUtil {
    public static String LOCATION_COMMA_SEPARATOR = ",";

    public static String LOCATION_SPACE_SEPARATOR = " ";

    public static String LOCATION_SEMICOLON_SEPARATOR = ";";

    public static LatLng convertByCommaToLatLng(String text) {
        return convertToLatLng(text, LOCATION_COMMA_SEPARATOR);
    }

    public static LatLng convertBySpaceToLatLag(String text) {
        return convertToLatLng(text, LOCATION_SPACE_SEPARATOR);
    }

    public static LatLng convertLocationToLatlng(Location location) {
        return new LatLng(location.lat, location.lng);
    }

    public static String convertToCoordinate(String x, String y) {
        return new StringBuffer().append(x).append(",").append(y).toString();
    }

    public static String convertToCoordinate(double x, double y) {
        return new StringBuffer().append(x).append(",").append(y).toString();
    }

    /**
     * Splits at the first separator, taking the first part as longitude and the second as
     * latitude. Example: "116.4,39.9" gives LatLng(39.9, 116.4). Null text, a missing separator or
     * an unparseable part returns null instead of throwing.
     */
    public static LatLng convertToLatLng(String text, String separator) {
        try {
            if (text.contains(separator)) {
                int index = text.indexOf(separator);
                double x = Double.parseDouble(text.substring(0, index));
                double y = Double.parseDouble(text.substring(index + 1));
                return new LatLng(y, x);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rewrites the list in place: from index 2 on, each value becomes the already decoded value
     * two places back plus itself divided by 1,000,000, then values are paired as latitude,
     * longitude. Example: [39.9, 116.4, 1000, -2000] gives (39.9, 116.4) and (39.901, 116.398). An
     * odd count fails on the last pair.
     */
    public static List<LatLng> parsePolyline(List<Double> coors) {
        // 将decode后的坐标点解析为坐标对象
        List<LatLng> mapPolyline = new ArrayList<>();
        for (int i = 2; i < coors.size(); i++) {
            coors.set(i, coors.get(i - 2) + coors.get(i) / 1000000.0);
        }
        for (int i = 0; i < coors.size(); i = i + 2) {
            LatLng latLng = new LatLng(coors.get(i), coors.get(i + 1));
            mapPolyline.add(latLng);
        }
        return mapPolyline;
    }

    /**
     * Each ';'-separated entry is "x,y" with longitude first. Null gives an empty list, while a
     * malformed entry throws.
     */
    public static List<LatLng> parsePolyline(String polyline) {
        List<LatLng> mapPolyline = new ArrayList<>();
        if (polyline == null) {
            return mapPolyline;
        }
        String[] coors = polyline.split(LOCATION_SEMICOLON_SEPARATOR);
        for (int i = 0; i < coors.length; i++) {
            String coor = coors[i];
            String[] coorXY = coor.split(LOCATION_COMMA_SEPARATOR);
            LatLng latLng = new LatLng(Double.parseDouble(coorXY[1]), Double.parseDouble(coorXY[0]));
            mapPolyline.add(latLng);
        }
        return mapPolyline;
    }

}
