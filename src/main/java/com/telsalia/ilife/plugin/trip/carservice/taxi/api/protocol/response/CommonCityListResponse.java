/*
 * Gson model for the city list reply, with a full city list, a hot-city list, and four converters
 * into the app's CityEntity and CitySelectEntity types. The full-list converters copy the name,
 * code, full and simple spellings and coordinates. Hot cities carry no spelling fields, so their
 * converters put the city name in both spelling slots. Each converter builds a new list on every
 * call and returns null, not an empty list, when its source list is null or empty.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.trip.carservice.cityselect.CitySelectEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommonCityListResponse implements DontObfuscateInterface {

    @SerializedName("cities")
    public List<CitiesBean> cities;
    /**
     * Gson's alternate name fills this field from either hotCities or hotCites in the JSON; if
     * both keys appear, the one read last wins.
     */
    @SerializedName(value = "hotCities", alternate = "hotCites")
    public List<HotCitesBean> hotCities;

    public class HotCitesBean implements DontObfuscateInterface {
        /**
         * cityCode : 0
         * cityName : 北京
         * lat : 1.3
         * lng : 2.6
         */

        @SerializedName("cityCode")
        public String cityCode;
        @SerializedName("cityName")
        public String cityName;
        /**
         * Primitive doubles, so a hot city sent without coordinates reads as 0.0 and cannot be
         * told apart from a real zero.
         */
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    public class CitiesBean implements DontObfuscateInterface {

        /**
         * cityCode : 4003
         * cityName : 北京
         * lat : 1.3
         * lng : 3.6
         * serviceTypes : [{"isActive":0,"type":1},{"isActive":0,"type":1}]
         */

        @SerializedName("cityCode")
        public String cityCode;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("full")
        public String full;
        @SerializedName("simple")
        public String simple;
        /**
         * Parsed but not copied by any converter below; the service flags reach callers only
         * through this raw list.
         */
        @SerializedName("serviceTypes")
        public List<ServiceType> serviceTypes;


        /**
         * isActive and type are primitive ints, so a missing key reads as 0.
         */
        public class ServiceType {
            /**
             * isActive : 0
             * type : 1
             */

            @SerializedName("isActive")
            public int isActive;
            @SerializedName("type")
            public int type;
        }
    }

    /**
     * Maps each entry in server order to one CityEntity, with full and simple going into quanpin
     * and jianpin. Two cities in gives a two-element list out; a null or empty list gives null, so
     * callers must null-check the result.
     */
    public ArrayList<CityEntity> toCityEntityList() {
        if (cities == null || cities.isEmpty()) {
            return null;
        }
        ArrayList<CityEntity> localCityEntityList = new ArrayList<>();
        for (CommonCityListResponse.CitiesBean citiesBean : cities) {
            CityEntity entity = new CityEntity();
            entity.name = citiesBean.cityName;
            entity.code = citiesBean.cityCode;
            entity.quanpin = citiesBean.full;
            entity.jianpin = citiesBean.simple;
            entity.latitude = citiesBean.lat;   //纬度
            entity.longitude = citiesBean.lng;  //经度
            localCityEntityList.add(entity);
        }
        return localCityEntityList;
    }


    /**
     * Applies the same field mapping as toCityEntityList but wraps each entity in a
     * CitySelectEntity for selection lists; a field added to one mapping has to be added to the
     * other as well.
     */
    public List<CitySelectEntity> toCityList() {
        if (cities == null || cities.isEmpty()) {
            return null;
        }
        List<CitySelectEntity> citySelectEntities = new ArrayList<>();
        for (CommonCityListResponse.CitiesBean citiesBean : cities) {
            CityEntity entity = new CityEntity();
            entity.name = citiesBean.cityName;
            entity.code = citiesBean.cityCode;
            entity.quanpin = citiesBean.full;
            entity.jianpin = citiesBean.simple;
            entity.latitude = citiesBean.lat;   //纬度
            entity.longitude = citiesBean.lng;  //经度
            CitySelectEntity citySelectEntity = new CitySelectEntity(entity);
            citySelectEntities.add(citySelectEntity);
        }
        return citySelectEntities;
    }


    /**
     * 转化为通用热门城市列表
     */
    public ArrayList<CityEntity> toHotCityEntityList() {
        // Hot-city counterpart of toCityEntityList; it returns null when the hot list is null or
        // empty.
        if (hotCities == null || hotCities.isEmpty()) {
            return null;
        }
        ArrayList<CityEntity> hotCityEntityList = new ArrayList<>();
        for (CommonCityListResponse.HotCitesBean citiesBean : hotCities) {
            CityEntity entity = new CityEntity();
            entity.name = citiesBean.cityName;
            entity.code = citiesBean.cityCode;
            // With no spelling data, the display name fills both quanpin and jianpin, so anything
            // keyed on those fields matches on the name itself.
            entity.quanpin = citiesBean.cityName;
            entity.jianpin = citiesBean.cityName;
            entity.longitude = citiesBean.lng;  //经度
            entity.latitude = citiesBean.lat;
            hotCityEntityList.add(entity);
        }
        return hotCityEntityList;
    }

    /**
     * 转化为热门城市选择列表
     */
    public List<CitySelectEntity> toHotCityList() {
        if (hotCities == null || hotCities.isEmpty()) {
            return null;
        }
        List<CitySelectEntity> selectedCityEntityList = new ArrayList<>();
        for (CommonCityListResponse.HotCitesBean citiesBean : hotCities) {
            CityEntity entity = new CityEntity();
            entity.name = citiesBean.cityName;
            entity.code = citiesBean.cityCode;
            entity.quanpin = citiesBean.cityName;
            entity.jianpin = citiesBean.cityName;
            entity.longitude = citiesBean.lng;  //经度
            entity.latitude = citiesBean.lat;
            // Each wrapper gets its own new CityEntity, so no entity is shared between entries or
            // between calls.
            CitySelectEntity citySelectEntity = new CitySelectEntity(entity);
            selectedCityEntityList.add(citySelectEntity);
        }
        return selectedCityEntityList;
    }
}
