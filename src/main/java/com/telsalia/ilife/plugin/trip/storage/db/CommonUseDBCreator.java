/*
 * Defines the common_use table, one row per station name with a use count, and creates it when the
 * database layer calls onCreate.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class CommonUseDBCreator implements IDBCreator {

  public static final String GROUP_NAME = "CommonUse";
  public static final int GROUP_VERSION = 1;

  public static final String TABLE_NAME = "common_use";

  /**
   * Builds CREATE TABLE IF NOT EXISTS common_use (_id INTEGER PRIMARY KEY AUTOINCREMENT,
   * stationName TEXT UNIQUE, counter INTEGER, reserve1 TEXT) and passes it to db.a. IF NOT EXISTS
   * lets it run again on an existing table.
   */
  private void createTable(a db) {
    StringBuilder sql = new StringBuilder();
    sql.append("CREATE TABLE IF NOT EXISTS ");
    sql.append(TABLE_NAME);
    sql.append(" (");
    sql.append(CommonUseColumns._ID);
    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
    sql.append(CommonUseColumns.STATION_NAME);
    sql.append(" TEXT UNIQUE, ");
    sql.append(CommonUseColumns.COUNTER);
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
    // Returns "1001_CommonUse".
    return "1001_" + GROUP_NAME;
  }

  @Override
  public int getGroupVersion() {
    return GROUP_VERSION;
  }

  public static class CommonUseColumns implements BaseColumns {
    public static final String STATION_NAME = "stationName";
    public static final String COUNTER = "counter";
    public static final String RESERVE1 = "reserve1";
  }


}
