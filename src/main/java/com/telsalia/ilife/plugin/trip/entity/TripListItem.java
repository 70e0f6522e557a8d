/*
 * One row of a trip list that is either a date header or a trip entry, chosen by type. TYPE_DATE
 * rows use dateItem and TYPE_TRIP rows use tripModel. The constructor sets only type, so the
 * caller must fill in the matching payload.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

public class TripListItem {
    public static final int TYPE_DATE = 1;//日期部分
    public static final int TYPE_TRIP = 0;//列车清单
    public int type;//0 - 列车清单；1 - 日期
    public DateItem dateItem;//日期item
    public UserTripModel tripModel;//旅程item
    /**
     * The flags start false and the city strings start empty rather than null, so they can be read
     * before anything sets them.
     */
    public boolean isOpen = false;
    public boolean isPermission = false;
    public double latitude;//纬度
    public double longitude;//经度
    public String currentCity = "";
    public String cityCode = "";

    public TripListItem(int type) {
        this.type = type;
    }

    public static class DateItem {
        public String formatDate;
        public String week;
        public String cityName;
        public String weather;
        public String cityCode;
        public String stationName;
        public long timestamp;

        /**
         * Leaves week, cityCode and timestamp unset, as null and 0. The no-arg constructor leaves
         * every field unset.
         */
        public DateItem(String formatDate, String cityName, String weather, String stationName) {
            this.formatDate = formatDate;
            this.cityName = cityName;
            this.weather = weather;
            this.stationName = stationName;
        }

        public DateItem() {
        }
    }
}
