package com.telsalia.ilife.common.location;

import android.util.Pair;

import com.telsalia.ilife.common.location.bean.Point;

import java.util.List;

/**
 * Computes the corners of the bounding box of the given points.
 */
public class MapHelper {

    /**
     * 获取最小点和最大点
     */
    public static Pair<Point, Point> getMinMaxPoint(List<Point> points) {
        Point maxPoint = new Point();
        Point minPoint = new Point();
        // The first point seeds both corners, so an empty list throws from get(0). Example: points
        // (latitude 1, longitude 5) and (latitude 3, longitude 2) give min (1, 2) and max (3, 5).
        maxPoint.longitude = points.get(0).longitude;
        maxPoint.latitude = points.get(0).latitude;
        minPoint.longitude = points.get(0).longitude;
        minPoint.latitude = points.get(0).latitude;
        for (Point point : points) {
            if (point.latitude > maxPoint.latitude) {
                maxPoint.latitude = point.latitude;
            } else if (point.latitude < minPoint.latitude) {
                minPoint.latitude = point.latitude;
            }
            if (point.longitude > maxPoint.longitude) {
                maxPoint.longitude = point.longitude;
            } else if (point.longitude < minPoint.longitude) {
                minPoint.longitude = point.longitude;
            }
        }
        // The pair holds the minimum corner first and the maximum corner second; each corner may
        // combine coordinates from different points.
        return new Pair<>(minPoint, maxPoint);
    }
}
