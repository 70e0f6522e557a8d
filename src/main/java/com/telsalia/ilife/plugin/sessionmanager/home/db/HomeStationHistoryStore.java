/*
 * Keeps a list of recent routes in the station history table through one shared database handle.
 * insert first asks isContain whether the same from/to pair exists. A new pair becomes a row
 * stamped with the current time, while an existing pair only has its timestamp refreshed by
 * update. getAllData reads rows newest first into HomeHistoryStationModel objects, and deleteAll
 * empties the table.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHistoryStationModel;
import com.obvidor.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class HomeStationHistoryStore {

    /**
     * Created lazily by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a half-built instance.
     */
    public static volatile HomeStationHistoryStore sInstance;
    /**
     * Resolved once, when the singleton is constructed; every query and write in this class goes
     * through it.
     */
    public DbHandle dbService = ((DatabaseService) ServiceCenter.getService(9))
            .getDBService("QQSecureProvider");

    public static HomeStationHistoryStore getInstance() {
        if (sInstance == null) {
            synchronized (HomeStationHistoryStore.class) {
                if (sInstance == null) {
                    sInstance = new HomeStationHistoryStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the _id of the first row whose from and to names both match, or -1 when none matches
     * or the query throws. Only names are compared, so the same names with different codes count
     * as the same route; for example ("A","B") stored as _id 7 gives 7.
     */
    private int isContain(String fromStation, String toStation) {
        String[] columns = {
                HomeStationHistoryDBCreator.StationHistoryColumns._ID,
                HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION,
                HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION
        };
        String selection = HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION + "=?" + " AND " + HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION + "=?";
        String[] selectionArgs = {fromStation, toStation};
        Cursor cursor = null;
        try {
            cursor = dbService.query(HomeStationHistoryDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Moves the cursor from before the first row onto it; without this step getInt
                // would have no row to read.
                cursor.moveToNext();
                return cursor.getInt(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the cursor is released on the early return and on errors alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public void deleteAll() {
        dbService.execSQL("delete from " + HomeStationHistoryDBCreator.TABLE_NAME);
    }

    /**
     * Maps every row into a model, newest timeStamp first; _id and reserve1 are not read. It
     * returns null, not an empty list, when the table is empty or the query throws.
     */
    public List<HomeHistoryStationModel> getAllData() {
        Cursor cursor = null;
        String[] projection = new String[]{
                HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION,
                HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION_CODE,
                HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION,
                HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION_CODE,
                HomeStationHistoryDBCreator.StationHistoryColumns.TIMESTAMP
        };
        try {
            // Sorting by timeStamp DESC makes a route refreshed by update move to the front of the
            // list.
            cursor = dbService.query(HomeStationHistoryDBCreator.TABLE_NAME, projection, null, null, "timeStamp DESC");
            if (cursor != null && cursor.getCount() > 0) {
                List<HomeHistoryStationModel> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    HomeHistoryStationModel stationModel = new HomeHistoryStationModel();
                    stationModel.from = cursor.getString(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION));
                    stationModel.fromCode = cursor.getString(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION_CODE));
                    stationModel.to = cursor.getString(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION));
                    stationModel.toCode = cursor.getString(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION_CODE));
                    stationModel.timeStamp = cursor.getLong(cursor.getColumnIndex(HomeStationHistoryDBCreator.StationHistoryColumns.TIMESTAMP));
                    list.add(stationModel);
                }
                cursor.close();
                return list;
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

    /**
     * Keeps each from/to name pair to one row; inserting A→B twice leaves one row stamped with the
     * second call's time. On a match the codes passed in are not written.
     */
    public void insert(String fromStation, String fromStationCode, String toStation, String toStationCode) {
        int id = isContain(fromStation, toStation);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put(HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION, fromStation);
            values.put(HomeStationHistoryDBCreator.StationHistoryColumns.FROM_STATION_CODE, fromStationCode);
            values.put(HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION, toStation);
            values.put(HomeStationHistoryDBCreator.StationHistoryColumns.TO_STATION_CODE, toStationCode);
            values.put(HomeStationHistoryDBCreator.StationHistoryColumns.TIMESTAMP, System.currentTimeMillis());
            dbService.insert(HomeStationHistoryDBCreator.TABLE_NAME, values);
        } else {
            update(id);
        }
    }

    /**
     * Sets only the timeStamp of the row with this _id to now; an id with no row changes nothing.
     */
    public void update(int id) {
        String where = HomeStationHistoryDBCreator.StationHistoryColumns._ID + "=?";
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put(HomeStationHistoryDBCreator.StationHistoryColumns.TIMESTAMP, System.currentTimeMillis());
        dbService.update(HomeStationHistoryDBCreator.TABLE_NAME, values, where, whereArgs);
    }
}
