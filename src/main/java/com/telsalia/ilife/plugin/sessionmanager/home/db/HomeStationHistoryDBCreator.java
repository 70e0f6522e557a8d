/*
 * Describes the SQLite table that holds station-pair search history. A database helper calls
 * getDBType, getGroupName and getGroupVersion to place the group, then onCreate to build it. Each
 * row holds a from/to station name and code, a timestamp and a spare text column, and the nested
 * column class gives the names the store uses.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class HomeStationHistoryDBCreator implements IDBCreator {

    /**
     * 建表 需要用到 IDBCreator
     */
    public static final String GROUP_NAME = "HomeStationHistory";

    /**
     * 需要建立的表
     */
    public static final String TABLE_NAME = "home_station_history";

    /**
     * onUpgrade and onDowngrade run no SQL, so raising this number alters no existing table.
     */
    public static final int GROUP_VERSION = 1;

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public String getGroupName() {
        return "1001_" + GROUP_NAME;
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    @Override
    public void onCreate(SqlExecutor db) {
        createTable(db);
    }

    private void createTable(SqlExecutor db) {
        // IF NOT EXISTS makes a repeated onCreate harmless; the AUTOINCREMENT _id is the key that
        // isContain returns and that update matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, fromStation TEXT, fromStationCode TEXT, toStation TEXT, toStationCode TEXT, timeStamp INTEGER, reserve1 TEXT)");
    }

    @Override
    public void onUpgrade(SqlExecutor db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SqlExecutor db, int oldVersion, int newVersion) {

    }

    public static class StationHistoryColumns implements BaseColumns {

        public static final String FROM_STATION = "fromStation";
        public static final String FROM_STATION_CODE = "fromStationCode";
        public static final String TO_STATION = "toStation";
        public static final String TO_STATION_CODE = "toStationCode";
        public static final String TIMESTAMP = "timeStamp";
        public static final String RESERVE1 = "reserve1";
    }
}
