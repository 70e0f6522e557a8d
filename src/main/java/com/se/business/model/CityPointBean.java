package com.se.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * City centre points (GeoJSON-like features keyed by city id).
 */
public class CityPointBean implements Serializable {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeaturesBean> features) {
        this.features = features;
    }

    public static class FeaturesBean implements Serializable {
        private String GNID;
        private double POINT_X;
        private double POINT_Y;

        public String getGNID() {
            return GNID;
        }

        public double getPOINT_X() {
            return POINT_X;
        }

        public double getPOINT_Y() {
            return POINT_Y;
        }
    }
}
