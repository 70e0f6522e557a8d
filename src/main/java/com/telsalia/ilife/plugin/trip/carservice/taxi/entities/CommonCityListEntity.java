/*
 * Turns the common city list response into three lookup structures: all cities, hot cities, and a
 * map from service type to the cities where that type is active, keyed by city name. convert
 * drives the three static builders. The full city list feeds both allCities and cityTypesMap.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonCityListEntity {

    /**
     * 所有城市列表
     */
    public List<CityEntity> allCities;

    /**
     * 热门城市列表
     */
    public List<CityEntity> hotCities;

    /**
     * 各类型支持的城市列表
     */
    public Map<Integer, Map<String, CityEntity>> cityTypesMap;

    /**
     * Returns null for a null response; each builder returns null for a null or empty list, so any
     * of the three fields can be null.
     */
    public static CommonCityListEntity convert(CommonCityListResponse response) {
        if (response == null) {
            return null;
        }
        CommonCityListEntity ret = new CommonCityListEntity();

        ret.allCities = createAllCites(response.cities);

        ret.hotCities = createHotCites(response.hotCities);

        ret.cityTypesMap = createCityMap(response.cities);
        return ret;
    }

    public static List<CityEntity> createAllCites(List<CommonCityListResponse.CitiesBean>
            citiesBecans) {
        if (citiesBecans == null || citiesBecans.isEmpty()) {
            return null;
        }

        List<CityEntity> ret = new ArrayList<>();
        for (CommonCityListResponse.CitiesBean bean : citiesBecans) {
            CityEntity one = new CityEntity();
            one.name = bean.cityName;
            one.code = bean.cityCode;
            one.quanpin = bean.full;
            one.jianpin = bean.simple;
            one.latitude = bean.lat;
            one.longitude = bean.lng;
            ret.add(one);
        }
        return ret;
    }

    public static Map<Integer, Map<String, CityEntity>> createCityMap(
            List<CommonCityListResponse.CitiesBean> citiesBecans) {
        if (citiesBecans == null || citiesBecans.isEmpty()) {
            return null;
        }
        Map<Integer, Map<String, CityEntity>> ret = new HashMap<>();
        for (CommonCityListResponse.CitiesBean bean : citiesBecans) {
            List<CommonCityListResponse.CitiesBean.ServiceType> types = bean.serviceTypes;
            // bean.serviceTypes must not be null, since the for-each loop dereferences it.
            for (CommonCityListResponse.CitiesBean.ServiceType type : types) {
                if (type.isActive == 0) {
                    //跳过未开通的服务类型
                    continue;
                }
                // A type's inner map is created the first time an active city offers that type.
                if (!ret.containsKey(type.type)) {
                    ret.put(type.type, new HashMap<>());
                }
                // Builds a separate CityEntity for each active type, so one city appears as
                // distinct objects under each type. For example, a city with type 1 active and
                // type 2 inactive yields only {1: {cityName: entity}}. Two cities with the same
                // name under one type collide, and the later one replaces the earlier.
                CityEntity one = new CityEntity();
                one.name = bean.cityName;
                one.code = bean.cityCode;
                one.quanpin = bean.full;
                one.jianpin = bean.simple;
                one.latitude = bean.lat;
                one.longitude = bean.lng;
                //按城市名称索引
                ret.get(type.type).put(one.name, one);
            }
        }
        return ret;
    }

    /**
     * Sets only name, code, latitude and longitude; unlike createAllCites, it leaves the pinyin
     * fields quanpin and jianpin unset.
     */
    public static List<CityEntity> createHotCites(
            List<CommonCityListResponse.HotCitesBean> hotCitesBeans) {
        if (hotCitesBeans == null || hotCitesBeans.isEmpty()) {
            return null;
        }
        List<CityEntity> ret = new ArrayList<>();
        for (CommonCityListResponse.HotCitesBean bean : hotCitesBeans) {
            CityEntity entity = new CityEntity();
            entity.name = bean.cityName;
            entity.code = bean.cityCode;
            entity.latitude = bean.lat;
            entity.longitude = bean.lng;
            ret.add(entity);
        }
        return ret;
    }
}
