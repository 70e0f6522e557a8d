/*
 * Describes the city selection history table to the plugin database framework by reporting its
 * group and version and by creating or rebuilding the table. onCreate and onUpgrade both call
 * createTable, which builds a CREATE TABLE statement from the names in CommonUseColumns. The store
 * class reads and writes rows through those same names.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

/**
 * 类描述：历史记录数据库创建器 <br>
 */
public class CitySelectHistoryDBCreator implements IDBCreator {
    public static final String TABLE_NAME = "city_select";
    public static final String GROUP_NAME = "city";
    /**
     * Raising this value makes onUpgrade drop and recreate the table for any older stored version,
     * which discards all saved history rows.
     */
    public static final int GROUP_VERSION = 4;

    @Override
    public DBType getDBType() {
        return DBType.QQSECURE;
    }

    @Override
    public String getGroupName() {
        // The group name reported to the framework is this literal, not GROUP_NAME.
        return "1001_city";
    }

    @Override
    public int getGroupVersion() {
        return GROUP_VERSION;
    }

    @Override
    public void onCreate(Database database) {
        createTable(database);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        // Every older version takes the same path: there is no column migration, only a drop and
        // recreate.
        if (oldVersion < GROUP_VERSION) {
            database.execute("DROP TABLE IF EXISTS " + TABLE_NAME);
            createTable(database);
        }
    }

    @Override
    public void onDowngrade(Database database, int oldVersion, int newVersion) {
        //not support
    }


    private void createTable(Database database) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(CitySelectHistoryDBCreator.TABLE_NAME);
        sql.append(" (");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns._ID);
        // _ID comes from BaseColumns and auto-increments; the store looks rows up by name and
        // savetype, not by this key.
        sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.NAME);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.CODE);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.IMG);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.QUANPIN);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.JIANPIN);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE);
        sql.append(" INTEGER");
        sql.append(", ");
        sql.append(CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP);
        sql.append(" INTEGER");
        sql.append(", ");
        // Coordinates are declared TEXT; the store writes doubles into them and parses them back
        // with Double.valueOf.
        sql.append(CommonUseColumns.LONGITUDE);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CommonUseColumns.LATITUDE);
        sql.append(" TEXT");
        sql.append(", ");
        sql.append(CommonUseColumns.SHORT_NAME);
        sql.append(" TEXT");
        sql.append(")");
        database.execute(sql.toString());
    }

    /**
     * Column names shared by table creation and by every query, insert, update and delete in the
     * store.
     */
    public static class CommonUseColumns implements BaseColumns {
        public static final String NAME = "name";
        public static final String CODE = "code";
        public static final String IMG = "img";
        public static final String SAVED_TYPE = "savetype";
        public static final String QUANPIN = "quanpin";
        public static final String JIANPIN = "jianpin";
        public static final String SHORT_NAME = "short_name";
        public static final String TIME_STAMP = "time_stamp";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";

    }

}
