/*
 * Defines the big_screen_common_use table, which holds one row per station name with its code and
 * a timestamp. When the database layer calls onCreate, createTable builds a single CREATE TABLE IF
 * NOT EXISTS statement and passes it to db.a.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class BigScreenCommonUseDBCreator implements IDBCreator {

  public static final String GROUP_NAME = "BigScreenCommonUse";
  public static final int GROUP_VERSION = 1;

  public static final String TABLE_NAME = "big_screen_common_use";

  /**
   * Produces: CREATE TABLE IF NOT EXISTS big_screen_common_use (_id INTEGER PRIMARY KEY
   * AUTOINCREMENT, stationName TEXT UNIQUE, stationCode TEXT, timeStamp INTEGER, reserve1 TEXT).
   */
  private void createTable(a db) {
    StringBuilder sql = new StringBuilder();
    sql.append("CREATE TABLE IF NOT EXISTS ");
    sql.append(TABLE_NAME);
    sql.append(" (");
    sql.append(CommonUseColumns._ID);
    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
    sql.append(CommonUseColumns.STATION_NAME);
    // UNIQUE rejects a second row with the same name, which is why BigScreenCommonUseStore.insert
    // looks the name up before inserting.
    sql.append(" TEXT UNIQUE, ");
    sql.append(CommonUseColumns.STATION_CODE);
    sql.append(" TEXT, ");
    sql.append(CommonUseColumns.TIME_STAMP);
    sql.append(" INTEGER, ");
    sql.append(CommonUseColumns.RESERVE1);
    sql.append(" TEXT");
    sql.append(")");
    db.a(sql.toString());
  }

  @Override
  public DBType getDBType() {
    return DBType.QQSECURE;
  }

  @Override
  public void onCreate(a db) {
    createTable(db);
  }

  @Override
  public void onUpgrade(a db, int oldVersion, int newVersion) {
  }

  @Override
  public void onDowngrade(a db, int oldVersion, int newVersion) {

  }

  @Override
  public String getGroupName() {
    // Returns "1001_BigScreenCommonUse".
    return "1001_" + GROUP_NAME;
  }

  @Override
  public int getGroupVersion() {
    return GROUP_VERSION;
  }

  public static class CommonUseColumns implements BaseColumns {
    public static final String STATION_NAME = "stationName";
    public static final String STATION_CODE = "stationCode";
    public static final String TIME_STAMP = "timeStamp";
    public static final String RESERVE1 = "reserve1";
  }


}
