/*
 * Maps three station sources (a location fix, a TStation and a TicketStation) onto the common
 * StationListEntity shape used by station lists. Fields a source lacks are left unset on the new
 * entity. getLocationCityName normalises a located city name by removing a trailing "市", so the
 * name fits the station list.
 */
package com.telsalia.ilife.plugin.trip.util;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.plugin.trip.entity.StationListEntity;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.base.TicketStation;

public class StationConvertUtil {
    public static StationListEntity convertFromLocation(LocationInfo location){
        StationListEntity entity = new StationListEntity();
        // Only the name is filled from a location. It is the normalised city name, which can be
        // null when the location has no city.
        entity.name = getLocationCityName(location.getCity());
        return entity;
    }

    public static StationListEntity convertFromTStation(TStation station){
        StationListEntity entity = new StationListEntity();
        entity.name = station.name;
        entity.quanping = station.full;
        entity.jianping = station.simple;
        entity.weight = station.weight;
        entity.cityCode = station.cityCode;
        // The source's nameFlag is what fills stationCode.
        entity.stationCode = station.nameFlag;
        return entity;
    }

    /**
     * No weight or cityCode is copied, since TicketStation supplies only name, pinyin forms and
     * code.
     */
    public static  StationListEntity convertFromTicketStation(TicketStation ticketStation){
        StationListEntity entity = new StationListEntity();
        entity.name = ticketStation.stationName;
        entity.quanping = ticketStation.pinyin;
        entity.jianping = ticketStation.pinyinShort;
        entity.stationCode = ticketStation.stationCode;
        return entity;
    }

    /**
     * 获取定位接口的城市名称规则
     */
    public static String getLocationCityName(String locationCity) {
        String cityName = locationCity;
        // A null name is returned as null and an empty name unchanged.
        if (null != cityName) {
            // Only one trailing "市" is removed. For example, a four-character name ending in "市"
            // becomes its first three characters, while a name without the suffix is returned as
            // is.
            if (cityName.length() > 0 && "市".equals(cityName.substring(
                    cityName.length() - 1, cityName.length()))) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
        }
        return cityName;
    }
}
