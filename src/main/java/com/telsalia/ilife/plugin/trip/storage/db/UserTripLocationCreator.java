/*
 * Defines the user_trip_location table, which holds start address and coordinates, destination
 * coordinates, nearest-station distance and reminder settings, keyed by an autoincrement _id with
 * travel_id stored as text. The group is at version 1, and onCreate builds the table in one
 * statement. onUpgrade and onDowngrade do nothing, so a column change here reaches an existing
 * table only once onUpgrade gets code for it.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class UserTripLocationCreator implements IDBCreator {

    public static final String GROUP_NAME = "userTripLocation";
    public static final int GROUP_VERSION = 1;

    public static final String TABLE_NAME = "user_trip_location";

    public static class UserTripLocationColumns implements BaseColumns {
        /**
         * travelId
         */
        public static final String TRAVEL_ID = "travel_id";

        /**
         * 出发地址
         */
        public static final String FROM_ADDRESS = "from_address";

        /**
         * 经度
         */
        public static final String FROM_LNG = "from_lng";

        /**
         * 纬度
         */
        public static final String FROM_LAT = "from_lat";

        /**
         * 距离最近车站距离
         */
        public static final String STATION_DISTANCE = "station_distance";

        /**
         * 推荐提醒时间点
         */
        public static final String SUGGEST_TIME = "suggest_time";

        /**
         * 是否开启提醒
         */
        public static final String OPEN_NOTIFY = "open_notify";

        /**
         * 提醒时间
         */
        public static final String NOTICE_TIME = "notice_time";

        /**
         * 终点站经度
         */
        public static final String TO_LNG = "to_lng";

        /**
         * 终点站纬度
         */
        public static final String TO_LAT = "to_lat";

        /**
         * 始发站位置
         */
        public static final String START_LOCATION = "start_location";

        /**
         * 城市cityCode
         */
        public static final String CITY_CODE = "city_code";
    }
    @Override
    public String getGroupName() {
        // Returned without a prefix, unlike the "1001_" group name in UserTripDBCreator.
        return GROUP_NAME;
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    @Override
    public void onCreate(a db) {
        // Coordinates are DOUBLE, but station_distance and open_notify are TEXT, so those values
        // are stored as strings and not as numbers.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ("
                + UserTripLocationColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserTripLocationColumns.TRAVEL_ID + " TEXT, "
                + UserTripLocationColumns.FROM_ADDRESS + " TEXT, "
                + UserTripLocationColumns.FROM_LNG + " DOUBLE, "
                + UserTripLocationColumns.FROM_LAT + " DOUBLE, "
                + UserTripLocationColumns.STATION_DISTANCE + " TEXT, "
                + UserTripLocationColumns.SUGGEST_TIME + " INTEGER, "
                + UserTripLocationColumns.OPEN_NOTIFY + " TEXT, "
                + UserTripLocationColumns.NOTICE_TIME + " INTEGER, "
                + UserTripLocationColumns.TO_LNG + " DOUBLE, "
                + UserTripLocationColumns.TO_LAT + " DOUBLE, "
                + UserTripLocationColumns.START_LOCATION + " INTEGER, "
                + UserTripLocationColumns.CITY_CODE + " TEXT)";
        db.a(sql);
    }

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public void onUpgrade(a db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(a db, int oldVersion, int newVersion) {

    }
}
