/*
 * Defines the search address history table and hands it to the plugin database framework, which
 * calls onCreate with an executor that runs one CREATE TABLE IF NOT EXISTS statement. The name
 * constants in CommonUseColumns match the column literals in that statement, and the store class
 * reads and writes the table through those names.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class AddressHistoryDBCreator implements IDBCreator {
    public static final String GROUP_NAME = "AddressHistory";
    public static final int GROUP_VERSION = 1;
    public static final String TABLE_NAME = "search_address_history";

    /**
     * Inherits _ID from BaseColumns, which names the same _id primary key column built below.
     */
    public static class CommonUseColumns implements BaseColumns {
        public static final String ADDRESS = "address";
        public static final String CITY_NAME = "city_name";
        public static final String COUNTS = "counts";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String TIME_STAMP = "timestamp";
        public static final String TITLE = "title";
    }

    private void createTable(SQLExecutor executor) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CREATE TABLE IF NOT EXISTS ");
        stringBuffer.append(TABLE_NAME);
        stringBuffer.append(" (");
        stringBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        // The UNIQUE constraint covers title alone, not city plus title, so one full title can
        // occupy only one row across all cities.
        stringBuffer.append("title TEXT UNIQUE, ");
        stringBuffer.append("city_name TEXT, ");
        stringBuffer.append("address TEXT, ");
        stringBuffer.append("latitude REAL, ");
        stringBuffer.append("longitude REAL, ");
        stringBuffer.append("timestamp INTEGER, ");
        stringBuffer.append("counts INTEGER");
        stringBuffer.append(")");
        executor.execSQL(stringBuffer.toString());
    }

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public String getGroupName() {
        return "1001_AddressHistory";
    }

    @Override
    public int getGroupVersion() {
        return 1;
    }

    @Override
    public void onCreate(SQLExecutor executor) {
        createTable(executor);
    }

    @Override
    public void onDowngrade(SQLExecutor executor, int oldVersion, int newVersion) {
    }

    /**
     * Neither version hook changes anything, so raising the group version alone alters no schema;
     * the table is built only through onCreate.
     */
    @Override
    public void onUpgrade(SQLExecutor executor, int oldVersion, int newVersion) {
    }
}
