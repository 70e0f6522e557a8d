/*
 * Converts a location result into the city entity used by city selection.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.service.entities.CityEntity;

public class CityConvertUtil {

    /**
     * Copies longitude, latitude and city code unchanged, and sets the name with a trailing 市
     * removed; info must not be null.
     */
    public static CitySelectEntity convertFromLocation(LocationInfo info) {
        CitySelectEntity entity = new CitySelectEntity();
        CityEntity city = new CityEntity();
        city.longitude = info.getLongitude();
        city.latitude = info.getLatitude();
        city.code = info.getCityCode();
        city.name = getLocationCityName(info.getCity());
        entity.setEntity(city);
        return entity;
    }

    /**
     * Removes one trailing 市, so "杭州市" gives "杭州" and "市" alone gives ""; null or empty input is
     * returned as is.
     */
    public static String getLocationCityName(String city) {
        if (city != null && city.length() > 0) {
            if ("市".equals(city.substring(city.length() - 1, city.length()))) {
                city = city.substring(0, city.length() - 1);
            }
        }
        return city;
    }
}
