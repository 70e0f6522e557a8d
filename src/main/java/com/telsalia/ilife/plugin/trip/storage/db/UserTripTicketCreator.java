/*
 * Supplies the schema for the user_trip_ticket table through the IDBCreator callbacks, under group
 * name userTripTicket at version 1. onCreate runs a single CREATE TABLE statement. onUpgrade and
 * onDowngrade are empty, so a version change does not alter the table. The nested column class
 * gives the column names used in that statement.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

/**
 * Desc: 用户购票表
 */
public class UserTripTicketCreator implements IDBCreator {

    public static final String TABLE_NAME = "user_trip_ticket";

    public static final String GROUP_NAME = "userTripTicket";
    /**
     * onUpgrade does nothing, so raising this number alone changes no columns.
     */
    public static final int GROUP_VERSION = 1;

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public void onCreate(IDBCreator.a sqlExecutor) {
        createTable(sqlExecutor);
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    @Override
    public String getGroupName() {
        return GROUP_NAME;
    }

    @Override
    public void onUpgrade(IDBCreator.a sqlExecutor, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(IDBCreator.a sqlExecutor, int oldVersion, int newVersion) {

    }

    private void createTable(IDBCreator.a sqlExecutor) {
        // IF NOT EXISTS makes a repeated onCreate harmless. Every column other than _ID is TEXT,
        // and no index, uniqueness or foreign key is declared.
        sqlExecutor.a("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + UserTripTicketColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserTripTicketColumns.TRAVEL_ID + " TEXT, "
                + UserTripTicketColumns.TICKET_ID + " TEXT, "
                + UserTripTicketColumns.TRIP_12306_ORDER_ID + " TEXT, "
                + UserTripTicketColumns.PASSENGER_NAME + " TEXT, "
                + UserTripTicketColumns.CARRIAGE_NO + " TEXT, "
                + UserTripTicketColumns.SEAT_NO + " TEXT, "
                + UserTripTicketColumns.SEAT_TYPE + " TEXT, "
                + UserTripTicketColumns.PASSENGER_TYPE + " TEXT, "
                + UserTripTicketColumns.PASSENGER_ID + " TEXT)");
    }

    /**
     * _ID is inherited from BaseColumns and serves as the auto-incrementing primary key in
     * createTable.
     */
    public static class UserTripTicketColumns implements BaseColumns{
        public static final String TRAVEL_ID = "travel_id";
        public static final String TICKET_ID = "ticket_id";
        //订单号
        public static final String TRIP_12306_ORDER_ID = "trip_12306_order_id";
        public static final String PASSENGER_NAME = "passenger_name";
        public static final String CARRIAGE_NO = "carriage_no";
        public static final String SEAT_NO = "seat_no";
        public static final String SEAT_TYPE = "seat_type";
        public static final String PASSENGER_TYPE ="passenger_type";
        public static final String PASSENGER_ID = "passenger_id";
    }
}
