/*
 * Resolves a city identifier to a map coordinate from JSON text returned by a native method. The
 * constructor loads the text once, and each lookup parses it with Gson into CityPointBean, then
 * returns the first matching feature with valid coordinates, or null.
 */
package com.se.business.model;

import com.google.gson.Gson;
import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public class CityPoint {
    private String cityPointData;

    public CityPoint() {
        cityPointData = getCityPoint();
    }
    // used to load data
    private String getCityPoint() {
        return loadCityPoint();
    }

    // looks up the coordinates of the city with the given GNID
    public LatLng handleCityPoint(String cityId) {
        LatLng latLng = null;
        if (cityId == null) {
            return latLng;
        }

        if (cityPointData == null) {
            // Retries the load if the constructor got null.
            cityPointData = getCityPoint();
        }

        Gson gson = new Gson();
        // The full JSON is parsed again on every call.
        CityPointBean cityPointBean = gson.fromJson(cityPointData,
                CityPointBean.class);
        if (cityPointBean == null) {
            return latLng;
        }

        List<CityPointBean.FeaturesBean> features = cityPointBean.getFeatures();
        if (features == null) {
            return latLng;
        }

        for (int i = 0; i < features.size(); i++) {
            CityPointBean.FeaturesBean featuresBean = features.get(i);
            if (featuresBean == null) {
                continue;
            }
            if (cityId.equals(featuresBean.getGNID())) {
                double longitude = featuresBean.getPOINT_X();
                double latitude = featuresBean.getPOINT_Y();
                // Out-of-range coordinates are skipped, so a later feature with the same GNID can
                // still match.
                if (!(longitude <= 180 && longitude >= -180)) {
                    continue;
                }
                if (!(latitude <= 90 && latitude >= -90)) {
                    continue;
                }
                // LatLng takes latitude first, so POINT_X 116.4 and POINT_Y 39.9 give LatLng(39.9,
                // 116.4).
                latLng = new LatLng(latitude, longitude);
                break;
            }
        }

        return latLng;
    }

    private native String loadCityPoint();
}
