/*
 * Counts how often each station is used, in the common_use table, through one shared instance.
 * insert raises a station's counter, or adds the station with 1. getLastData returns stations from
 * most to least used. All reads and writes go through dbService, fetched when the instance is
 * built.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class CommonUseStore {

  public static volatile CommonUseStore sInstance;
  public DbHandle dbService = ((DatabaseService) PiTrip.getInstance().getMeriService(9)).getDBService("QQSecureProvider");

  public static CommonUseStore getInstance() {
    if (sInstance == null) {
      synchronized (CommonUseStore.class) {
        if (sInstance == null) {
          sInstance = new CommonUseStore();
        }
      }
    }
    return sInstance;
  }

  public void deleteAll() {
    dbService.execSQL("delete from " + CommonUseDBCreator.TABLE_NAME);
  }

  public List<CommonUseModel> getLastData(int length) {
    Cursor cursor = null;
    try {
      String[] columns = new String[]{CommonUseDBCreator.CommonUseColumns.STATION_NAME, CommonUseDBCreator.CommonUseColumns.COUNTER};
      // COUNTER DESC puts the most used station first; rows with equal counts come back in no set
      // order.
      cursor = dbService.query(CommonUseDBCreator.TABLE_NAME, columns, null, null, CommonUseDBCreator.CommonUseColumns.COUNTER + " DESC");
      if (cursor != null && cursor.getCount() > 0) {
        List<CommonUseModel> models = new ArrayList<>();
        while (cursor.moveToNext()) {
          CommonUseModel newsModel = new CommonUseModel();
          newsModel.stationName = cursor.getString(cursor.getColumnIndex(CommonUseDBCreator.CommonUseColumns.STATION_NAME));
          newsModel.counter = cursor.getInt(cursor.getColumnIndex(CommonUseDBCreator.CommonUseColumns.COUNTER));
          models.add(newsModel);
          // Stops once length rows are collected. With length 0 or less the size never equals it,
          // so all rows are returned. An empty table or a failure gives null.
          if (models.size() == length) {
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

  public void insert(String stationName) {
    String[] columns = new String[]{CommonUseDBCreator.CommonUseColumns.STATION_NAME, CommonUseDBCreator.CommonUseColumns.COUNTER};
    String selection = CommonUseDBCreator.CommonUseColumns.STATION_NAME + "=?";
    String[] selectionArgs = new String[]{stationName};
    Cursor cursor = null;
    // 0 means no row yet; a failed lookup also leaves 0 and leads to an insert.
    int counter = 0;
    try {
      cursor = dbService.query(CommonUseDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToNext();
        counter = cursor.getInt(cursor.getColumnIndex(CommonUseDBCreator.CommonUseColumns.COUNTER));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Example: the first insert("A") writes counter 1; the next call reads 1 and updates A to 2.
    if (counter == 0) {
      ContentValues values = new ContentValues();
      values.put(CommonUseDBCreator.CommonUseColumns.STATION_NAME, stationName);
      values.put(CommonUseDBCreator.CommonUseColumns.COUNTER, 1);
      dbService.insert(CommonUseDBCreator.TABLE_NAME, values);
    } else {
      update(stationName, counter + 1);
    }
  }

  public void update(String stationName, int counter) {
    String selection = CommonUseDBCreator.CommonUseColumns.STATION_NAME + "=?";
    String[] selectionArgs = new String[]{stationName};
    ContentValues values = new ContentValues();
    values.put(CommonUseDBCreator.CommonUseColumns.COUNTER, counter);
    dbService.update(CommonUseDBCreator.TABLE_NAME, values, selection, selectionArgs);
  }
}
