/*
 * Defines the station_history table of from and to station pairs with a timestamp, created when
 * the database layer calls onCreate.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.provider.BaseColumns;

import meri.pluginsdk.IDBCreator;

public class StationHistoryDBCreator implements IDBCreator {

  public static final String GROUP_NAME = "StationHistory";
  public static final int GROUP_VERSION = 1;

  public static final String TABLE_NAME = "station_history";

  /**
   * Builds CREATE TABLE IF NOT EXISTS station_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,
   * fromStation TEXT, toStation TEXT, timeStamp INTEGER, reserve1 TEXT) and passes it to db.a.
   */
  private void createTable(a db) {
    StringBuilder sql = new StringBuilder();
    sql.append("CREATE TABLE IF NOT EXISTS ");
    sql.append(TABLE_NAME);
    sql.append(" (");
    sql.append(StationHistoryColumns._ID);
    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
    // Neither station column is UNIQUE, so the same pair can be stored many times, each row with
    // its own _id.
    sql.append(StationHistoryColumns.FROM_STATION);
    sql.append(" TEXT, ");
    sql.append(StationHistoryColumns.TO_STATION);
    sql.append(" TEXT, ");
    sql.append(StationHistoryColumns.TIMESTAMP);
    sql.append(" INTEGER, ");
    sql.append(StationHistoryColumns.RESERVE1);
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
    // Returns "1001_StationHistory".
    return "1001_" + GROUP_NAME;
  }

  @Override
  public int getGroupVersion() {
    return GROUP_VERSION;
  }


  public static class StationHistoryColumns implements BaseColumns {
    public static final String FROM_STATION = "fromStation";
    public static final String TO_STATION = "toStation";
    public static final String TIMESTAMP = "timeStamp";
    public static final String RESERVE1 = "reserve1";
  }

}
