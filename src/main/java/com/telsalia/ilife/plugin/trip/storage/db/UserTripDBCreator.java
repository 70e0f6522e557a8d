/*
 * Defines the user_trip table: its column names, its CREATE statement and the version handling for
 * the group that getGroupName and getGroupVersion report. onCreate and onUpgrade both build the
 * table through createTable, so the column list lives in one place. An upgrade from any version
 * below 9 drops the table and builds it again, so stored trips are discarded, not migrated.
 * onDowngrade leaves the table as it is.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import com.telsalia.ilife.xlog.CRGTLog;

import meri.pluginsdk.IDBCreator;

public class UserTripDBCreator implements IDBCreator {
    /**
     * Used as the log tag when onUpgrade rebuilds the table.
     */
    public static final String TAG = "UserTripDBCreator";

    public static final String GROUP_NAME = "userTrip";
    /**
     * onUpgrade only acts when oldVersion is below 9, so a later schema change needs a raised
     * version and a matching branch there, or existing tables keep their old columns.
     */
    public static final int GROUP_VERSION = 9;

    public static final String TABLE_NAME = "user_trip";

    /**
     * 行程信息列
     */
    public static class UserTripColumns implements BaseColumns {
        /**
         * 车次号
         */
        public static final String TRAIN_NUMBER = "trainNumber";

        /**
         * 发车日期
         */
        public static final String DATE = "date";

        /**
         * 始发车站
         */
        public static final String START_STATION = "startStation";

        /**
         * 终点车站
         */
        public static final String END_STATION = "endStation";

        /**
         * 始发时间
         */
        public static final String START_TIME = "startTime";

        /**
         * 到达时间
         */
        public static final String END_TIME = "endTime";

        /**
         * 用时
         */
        public static final String TOTAL_TIME = "totalTime";

        /**
         * 里程
         */
        public static final String MILES = "miles";


        /**
         * 是否提醒
         */
        public static final String IS_REMIND = "isRemind";

        /**
         * 是否已经上传
         */
        public static final String IS_UPLOAD = "isUpload";

        /**
         * travelId
         */
        public static final String TRAVEL_ID = "travelId";

        /**
         * 分享用的URL
         */
        public static final String SHARE_URL = "shareUrl";

        /**
         * 这段旅程延时时间
         */
        public static final String DELAY_TIME = "delayTime";

        /**
         * 实际的乘车时间点
         */
        public static final String REAL_START_TIME = "realStart";

        /**
         * 实际的到站时间
         */
        public static final String REAL_END_TIME = "realEnd";

        /**
         * 创建时间
         */
        public static final String CREAT_TIME = "creatTime";

        /**
         * 换乘后车次
         */
        public static final String SECOND_TRAIN_NO = "secondTrainNo";

        /**
         * 列车类型
         */
        public static final String TRAIN_TYPE = "trainType";

        /**
         * 城市代码
         */
        public static final String CITY_CODE = "citycode";

        /**
         * 行程来源
         */
        public static final String SOURCE_TYPE = "sourceType";

        public static final String SUPPORT_ET = "supportET";

        /**
         * 所有经停站
         */
        public static final String THROUGH_STATIONS = "throughStations";

        /**
         * Last column in createTable, whose closing parenthesis follows it, so a new column added
         * after it must move that parenthesis.
         */
        public static final String WICKET = "wicket";

    }

    @Override
    public String getGroupName() {
        // The reported group name is "1001_userTrip", not GROUP_NAME alone;
        // UserTripLocationCreator returns its name without this prefix.
        return "1001_" + GROUP_NAME;
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    @Override
    public void onCreate(a db) {
        createTable(db);
    }

    private void createTable(a db) {
        // _ID comes from BaseColumns and becomes an autoincrement primary key; dates, times,
        // durations and flags are INTEGER, throughStations is a BLOB, and IF NOT EXISTS makes a
        // repeat call leave an existing table alone.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ("
                + UserTripColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserTripColumns.TRAIN_NUMBER + " TEXT, "
                + UserTripColumns.DATE + " INTEGER, "
                + UserTripColumns.START_STATION + " TEXT, "
                + UserTripColumns.END_STATION + " TEXT, "
                + UserTripColumns.START_TIME + " INTEGER, "
                + UserTripColumns.END_TIME + " INTEGER, "
                + UserTripColumns.TOTAL_TIME + " INTEGER, "
                + UserTripColumns.MILES + " INTEGER, "
                + UserTripColumns.IS_REMIND + " INTEGER, "
                + UserTripColumns.IS_UPLOAD + " INTEGER, "
                + UserTripColumns.TRAVEL_ID + " TEXT, "
                + UserTripColumns.SHARE_URL + " TEXT, "
                + UserTripColumns.DELAY_TIME + " INTEGER, "
                + UserTripColumns.REAL_START_TIME + " INTEGER, "
                + UserTripColumns.REAL_END_TIME + " INTEGER, "
                + UserTripColumns.CREAT_TIME + " INTEGER, "
                + UserTripColumns.SECOND_TRAIN_NO + " TEXT, "
                + UserTripColumns.TRAIN_TYPE + " TEXT, "
                + UserTripColumns.CITY_CODE + " TEXT, "
                + UserTripColumns.SOURCE_TYPE + " INTEGER, "
                + UserTripColumns.SUPPORT_ET + " INTEGER, "
                + UserTripColumns.THROUGH_STATIONS + " BLOB,"
                + UserTripColumns.WICKET + " TEXT)";
        db.a(sql);
    }

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public void onUpgrade(a db, int oldVersion, int newVersion) {
        // From version 8 to 9 this logs, drops and recreates the table, losing all rows; from 9 to
        // any newer version nothing runs.
        if(oldVersion < 9){
            CRGTLog.i(TAG,"onUpgrade oldVersion:"+oldVersion+" newVersion:"+newVersion);
            // The drop has to come first, because createTable's IF NOT EXISTS would otherwise keep
            // the old table with its old columns.
            String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.a(sql);
            createTable(db);
        }
    }

    @Override
    public void onDowngrade(a db, int oldVersion, int newVersion) {

    }
}
