/*
 * Keeps a most-recently-used list of big-screen stations in big_screen_common_use, through one
 * shared instance. insert adds a station or refreshes its timestamp and code. getLastData reads
 * back up to LATEST_STATION_SIZE rows, newest first. All access goes through dbService, fetched
 * once when the instance is built.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class BigScreenCommonUseStore {

  public static final int LATEST_STATION_SIZE = 9;
  /**
   * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
   * built instance.
   */
  public static volatile BigScreenCommonUseStore sInstance;
  public DbHandle dbService = ((DatabaseService) PiTrip.getInstance().getMeriService(9)).getDBService("QQSecureProvider");

  public static BigScreenCommonUseStore getInstance() {
    if (sInstance == null) {
      synchronized (BigScreenCommonUseStore.class) {
        if (sInstance == null) {
          sInstance = new BigScreenCommonUseStore();
        }
      }
    }
    return sInstance;
  }

  public void deleteAll() {
    dbService.execSQL("delete from " + BigScreenCommonUseDBCreator.TABLE_NAME);
  }

  public List<CommonUseModel> getLastData() {
    Cursor cursor = null;
    try {
      String[] columns = new String[]{BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME, BigScreenCommonUseDBCreator.CommonUseColumns.STATION_CODE, BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP};
      // timeStamp DESC puts the station touched most recently first, since insert writes the
      // current time on each call.
      cursor = dbService.query(BigScreenCommonUseDBCreator.TABLE_NAME, columns, null, null, BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP + " DESC");
      // An empty table, a null cursor or an exception all yield null, not an empty list, so
      // callers must check for null.
      if (cursor != null && cursor.getCount() > 0) {
        List<CommonUseModel> models = new ArrayList<>();
        while (cursor.moveToNext()) {
          CommonUseModel newsModel = new CommonUseModel();
          newsModel.stationName = cursor.getString(cursor.getColumnIndex(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME));
          newsModel.stationCode = cursor.getString(cursor.getColumnIndex(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_CODE));
          newsModel.counter = cursor.getInt(cursor.getColumnIndex(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_CODE));
          models.add(newsModel);
          // Stops after 9 rows; with 12 stored, only the 9 newest come back.
          if (models.size() == LATEST_STATION_SIZE) {
            break;
          }
        }
        return models;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  public void insert(String stationName, String stationCode) {
    // Both values are required; an empty name or code leaves the table unchanged.
    if (TextUtils.isEmpty(stationName) || TextUtils.isEmpty(stationCode)) {
      return;
    }
    String[] columns = new String[]{BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME, BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP};
    String selection = BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME + "=?";
    String[] selectionArgs = new String[]{stationName};
    Cursor cursor = null;
    // 0 stands for no existing row; a lookup that finds nothing or throws leads to an insert.
    long lastTimeStamp = 0;
    try {
      cursor = dbService.query(BigScreenCommonUseDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToNext();
        lastTimeStamp = cursor.getLong(cursor.getColumnIndex(BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Example: the first insert("A", "X") adds a row stamped with now. A later insert("A", "Y")
    // updates instead, setting the code to Y and moving A to the front of getLastData.
    if (lastTimeStamp == 0) {
      ContentValues values = new ContentValues();
      values.put(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME, stationName);
      values.put(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_CODE, stationCode);
      values.put(BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP, System.currentTimeMillis());
      dbService.insert(BigScreenCommonUseDBCreator.TABLE_NAME, values);
    } else {
      update(stationName, stationCode, System.currentTimeMillis());
    }
  }

  /**
   * Changes rows whose stationName matches, at most one because of the UNIQUE column; an unknown
   * name changes nothing.
   */
  public void update(String stationName, String stationCode, long timeStamp) {
    String selection = BigScreenCommonUseDBCreator.CommonUseColumns.STATION_NAME + "=?";
    String[] selectionArgs = new String[]{stationName};
    ContentValues values = new ContentValues();
    values.put(BigScreenCommonUseDBCreator.CommonUseColumns.TIME_STAMP, timeStamp);
    values.put(BigScreenCommonUseDBCreator.CommonUseColumns.STATION_CODE, stationCode);
    dbService.update(BigScreenCommonUseDBCreator.TABLE_NAME, values, selection, selectionArgs);
  }

}
