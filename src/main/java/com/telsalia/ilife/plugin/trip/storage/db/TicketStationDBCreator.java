/*
 * Defines the ticket_station table, in which TicketStationStore keeps recently chosen stations by
 * name and code, and reports it under group "1001_TicketStation" at version 1.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class TicketStationDBCreator implements IDBCreator {
    public static final String GROUP_NAME = "TicketStation";
    public static final int GROUP_VERSION = 1;

    public static final String TABLE_NAME = "ticket_station";


    /**
     * Column names shared with TicketStationStore; _ID is BaseColumns' _id and serves as the row
     * key.
     */
    public static class CommonUseColumns implements BaseColumns {
        public static final String STATION_NAME = "stationName";
        public static final String STATION_CODE = "stationCode";
        public static final String TIMESTAMP = "timeStamp";
        public static final String RESERVE1 = "reserve1";
    }

    /**
     * IF NOT EXISTS keeps onCreate from failing when the table is already there.
     */
    private void createTable(Database db){
        String sqlCreatePrivacy = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                CommonUseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", "+CommonUseColumns.STATION_NAME+" TEXT" +
                ", "+CommonUseColumns.STATION_CODE+" TEXT" +
                ", "+CommonUseColumns.TIMESTAMP+" INTEGER" +
                ", "+CommonUseColumns.RESERVE1+" TEXT" +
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

    /**
     * Does nothing, so a version change leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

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
