/*
 * Keeps a short most-recent list of ticket stations in the ticket_station table, one row per
 * station name. insert refreshes or adds a station, reads all rows newest first through
 * getAllData, and deletes the rows past the size limit. getData returns the newest entries and
 * also sets that limit for later inserts. All callers share the instance from getInstance.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.TicketStationModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbHandle;
import unnamed.DatabaseService;

public class TicketStationStore {

    public static volatile TicketStationStore sInstance;
    public DbHandle dbService = ((DatabaseService)PiTrip.getInstance().getMeriService(9)).getDBService("QQSecureProvider");
    /**
     * Number of rows kept. It starts at 6, and each getData call replaces it, so the value set
     * there controls trimming in every later insert.
     */
    public int size = 6;
    public String TAG = "TicketStationStore";

    public static TicketStationStore getInstance() {
        if (null == sInstance) {
            synchronized (TicketStationStore.class) {
                if (null == sInstance) {
                    sInstance = new TicketStationStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the _id of the first row with this station name, or -1 when there is none or the
     * query throws.
     */
    private int isContain(String stationName) {
        Cursor cursor = null;
        try {
            String[] columns = {TicketStationDBCreator.CommonUseColumns._ID, TicketStationDBCreator.CommonUseColumns.STATION_NAME};
            String selection = TicketStationDBCreator.CommonUseColumns.STATION_NAME + "=?";
            String[] selectionArgs = {stationName};
            cursor = dbService.query(TicketStationDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int t = cursor.getInt(cursor.getColumnIndex(TicketStationDBCreator.CommonUseColumns._ID));
                return t;
            }
        } catch (Exception e) {
            // treated as not found
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Deletes by name, so every row carrying that name is removed; insert uses this to drop rows
     * past the limit.
     */
    public int delete(String stationName) {
        String whereClause = TicketStationDBCreator.CommonUseColumns.STATION_NAME + "=?";
        String[] whereArgs = {stationName};
        return dbService.delete(TicketStationDBCreator.TABLE_NAME, whereClause, whereArgs);
    }

    public void deleteAll(){
        dbService.execSQL("delete from " + TicketStationDBCreator.TABLE_NAME);
    }

    /**
     * Ordered newest first by timestamp; returns null, not an empty list, when the table is empty
     * or the query fails.
     */
    public List<TicketStationModel> getAllData() {
        Cursor cursor = null;
        try {
            String[] columns = {TicketStationDBCreator.CommonUseColumns.STATION_NAME, TicketStationDBCreator.CommonUseColumns.STATION_CODE, TicketStationDBCreator.CommonUseColumns.TIMESTAMP};
            cursor = dbService.query(TicketStationDBCreator.TABLE_NAME, columns, null, null, TicketStationDBCreator.CommonUseColumns.TIMESTAMP + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                List<TicketStationModel> list = new ArrayList<TicketStationModel>();
                while (cursor.moveToNext()) {
                    TicketStationModel model = new TicketStationModel();
                    model.stationName = cursor.getString(cursor.getColumnIndex(TicketStationDBCreator.CommonUseColumns.STATION_NAME));
                    model.stationCode = cursor.getString(cursor.getColumnIndex(TicketStationDBCreator.CommonUseColumns.STATION_CODE));
                    model.timeStamp = cursor.getLong(cursor.getColumnIndex(TicketStationDBCreator.CommonUseColumns.TIMESTAMP));
                    list.add(model);
                }
                return list;
            }
        } catch (Exception e) {
            // treated as no data
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * For example, with 9 stored rows, getData(4) returns the 4 newest as a subList view and
     * leaves size at 4, so the next insert cuts the table down to 4 rows.
     */
    public List<TicketStationModel> getData(int size) {
        this.size = size;
        List<TicketStationModel> list = getAllData();
        if (list != null && list.size() > size) {
            return list.subList(0, size);
        } else {
            return list;
        }
    }

    public void insert(String stationName, String stationCode) {
        int id = isContain(stationName);
        if (id == -1) {
            ContentValues newValues = new ContentValues();
            newValues.put(TicketStationDBCreator.CommonUseColumns.STATION_NAME, stationName);
            newValues.put(TicketStationDBCreator.CommonUseColumns.STATION_CODE, stationCode);
            newValues.put(TicketStationDBCreator.CommonUseColumns.TIMESTAMP, System.currentTimeMillis());

            dbService.insert(TicketStationDBCreator.TABLE_NAME, newValues);
        } else {
            // An existing name keeps its _id but takes the new code and the current time, which
            // moves it to the front.
            update(id, stationCode);
        }
        // trim the history to the configured size
        List<TicketStationModel> list = getAllData();
        if (list != null && list.size() > size) {
            // With size 6 and 8 rows after the write, indexes 6 and 7, the two oldest, are deleted
            // by name.
            for (int i = size; i < list.size(); i++) {
                delete(list.get(i).stationName);
            }
        }
    }

    public void update(int id, String stationCode) {
        String where = TicketStationDBCreator.CommonUseColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues newValues = new ContentValues();
        newValues.put(TicketStationDBCreator.CommonUseColumns.STATION_CODE, stationCode);
        newValues.put(TicketStationDBCreator.CommonUseColumns.TIMESTAMP, System.currentTimeMillis());

        dbService.update(TicketStationDBCreator.TABLE_NAME, newValues, where, selectionArgs);
    }

    /**
     * Rewrites the name, code and timestamp of one row by _id without the duplicate check or
     * trimming that insert performs, so the new name may match another row.
     */
    public void updateOneData(String stationName, String stationCode,int id) {
        String where = TicketStationDBCreator.CommonUseColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues newValues = new ContentValues();
        newValues.put(TicketStationDBCreator.CommonUseColumns.STATION_NAME, stationName);
        newValues.put(TicketStationDBCreator.CommonUseColumns.STATION_CODE, stationCode);
        newValues.put(TicketStationDBCreator.CommonUseColumns.TIMESTAMP, System.currentTimeMillis());

        dbService.update(TicketStationDBCreator.TABLE_NAME, newValues, where, selectionArgs);
    }
}
