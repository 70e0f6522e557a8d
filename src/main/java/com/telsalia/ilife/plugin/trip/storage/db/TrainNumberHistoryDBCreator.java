/*
 * Defines the train_number_history table, which holds a train number and a timestamp in each
 * autoincrement row, and reports it under group "1001_TrainNumberHistory" at version 1.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class TrainNumberHistoryDBCreator implements IDBCreator {
    public static final String GROUP_NAME = "TrainNumberHistory";
    public static final int GROUP_VERSION = 1;

    public static final String TABLE_NAME = "train_number_history";


    /**
     * Column names for this table; _ID is BaseColumns' _id.
     */
    public static class TrainNumberHistoryColumns implements BaseColumns {
        public static final String TRAIN_NUMBER = "trainNumber";
        public static final String TIMESTAMP = "timeStamp";
        public static final String RESERVE1 = "reserve1";
    }

    /**
     * IF NOT EXISTS lets onCreate run against a database that already has the table without
     * failing.
     */
    private void createTable(Database db){
        String sqlCreatePrivacy = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                TrainNumberHistoryColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", "+ TrainNumberHistoryColumns.TRAIN_NUMBER+" TEXT" +
                ", "+ TrainNumberHistoryColumns.TIMESTAMP+" INTEGER" +
                ", "+ TrainNumberHistoryColumns.RESERVE1+" TEXT" +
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
     * Does nothing, so any version change keeps the existing table and rows unchanged.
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
