package com.se.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * Points of a rail line whose POIs are requested along the way.
 */
public class RailPointsBean implements Serializable {

    public List<Point> points;

    public List<Point> getPoints() {
        return points;
    }

    public static class Point implements Serializable {
        private double longitude;
        private double latitude;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }
}
