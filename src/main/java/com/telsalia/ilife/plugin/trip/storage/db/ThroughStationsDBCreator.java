/*
 * Defines the through_stations table, which caches a train's stop list as a serialized BLOB keyed
 * by train number, with a separate TEXT column for a wifi train number. The IDBCreator methods
 * report the database type, the group name "1001_throughStations" and version 3. onCreate and
 * onUpgrade both build the table through createTable.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import com.telsalia.ilife.xlog.CRGTLog;

import meri.pluginsdk.IDBCreator;

public class ThroughStationsDBCreator implements IDBCreator {
    public static final String TAG = "ThroughStationsDBCreator";
    public static final String GROUP_NAME = "throughStations";
    public static final int GROUP_VERSION = 3;

    public static final String TABLE_NAME = "through_stations";

    /**
     * Column names shared with ThroughStationsDetailStore; _ID is BaseColumns' _id and serves as
     * the autoincrement key.
     */
    public static class ThroughStationsColumns implements BaseColumns {
        public static final String TRAIN_NUMBER = "trainNumber";
        public static final String STATIONS = "stations";
        public static final String TIME_STAMP = "timeStamp";
        public static final String WIFI_TRAIN_NUMBER = "wifiTrainNumber";
    }

    /**
     * IF NOT EXISTS lets the same statement run from onCreate and again after the drop in
     * onUpgrade without failing on an existing table.
     */
    private void createTable(Database db){
        String sqlCreatePrivacy = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ThroughStationsColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", "+ThroughStationsColumns.TRAIN_NUMBER+" TEXT" +
                ", "+ThroughStationsColumns.STATIONS+" BLOB" +
                ", "+ThroughStationsColumns.TIME_STAMP+" INTEGER" +
                ", "+ThroughStationsColumns.WIFI_TRAIN_NUMBER+" TEXT" +
                ")";
        db.execSQL(sqlCreatePrivacy);
    }

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public void onCreate(Database db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Any stored version below 3 drops the table and rebuilds it, so all cached schedules are
        // discarded rather than migrated. From version 3 upward nothing is changed.
        if (oldVersion < 3){
            CRGTLog.i(TAG, "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            String sqlDrop = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(sqlDrop);
            createTable(db);
        }
    }

    @Override
    public void onDowngrade(Database db, int oldVersion, int newVersion) {

    }

    @Override
    public String getGroupName() {
        return "1001_" + GROUP_NAME;
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }
}
