/*
 * Keeps a history of from/to station pairs in the station_history table. insert looks the pair up
 * with isContain, then either adds a new row or calls update to refresh only the timeStamp of the
 * existing row, so each pair is stored once and moves forward when used again. getAllData reads
 * the pairs newest first, and deleteAll clears the table. All callers share one instance from
 * getInstance.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryStationModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbHandle;
import unnamed.DatabaseService;

public class StationHistoryStore {

    /**
     * Volatile so that a thread which sees a non-null value in getInstance also sees the fully
     * constructed store under double-checked locking.
     */
    public static volatile StationHistoryStore sInstance;
    /**
     * Database handle resolved once, when the singleton is built; every query and write in this
     * class goes through it.
     */
    public DbHandle dbService = ((DatabaseService)PiTrip.getInstance().getMeriService(9)).getDBService("QQSecureProvider");

    public static StationHistoryStore getInstance() {
        if (null == sInstance) {
            synchronized (StationHistoryStore.class) {
                if (null == sInstance) {
                    sInstance = new StationHistoryStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the _id of the first row whose stations match both arguments exactly. Returns -1
     * when there is no match or the query throws, and insert reads -1 as a new pair.
     */
    private int isContain(String from, String to) {
        Cursor cursor = null;
        try {
            String[] columns = {"_id", "fromStation", "toStation"};
            String selection = "fromStation=? AND toStation=?";
            String[] selectionArgs = {from, to};
            cursor = dbService.query("station_history", columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int t = cursor.getInt(cursor.getColumnIndex("_id"));
                return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public void deleteAll(){
        dbService.execSQL("delete from station_history");
    }
    /**
     * Rows are ordered by timeStamp DESC, so the pair inserted or refreshed most recently comes
     * first. Returns null rather than an empty list when the table is empty or the query fails.
     */
    public List<HistoryStationModel> getAllData() {
        Cursor cursor = null;
        try {
            String[] columns = {"fromStation", "toStation", "timeStamp"};
            cursor = dbService.query("station_history", columns, null, null, "timeStamp DESC");
            if (cursor != null && cursor.getCount() > 0) {
                List<HistoryStationModel> list = new ArrayList<HistoryStationModel>();
                while (cursor.moveToNext()) {
                    HistoryStationModel model = new HistoryStationModel();
                    model.from = cursor.getString(cursor.getColumnIndex("fromStation"));
                    model.to = cursor.getString(cursor.getColumnIndex("toStation"));
                    model.timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
                    list.add(model);
                }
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
     * For example, inserting A→B twice leaves one row that carries the second call's time; B→A is
     * a different pair and gets its own row.
     */
    public void insert(String from, String to) {
        int id = isContain(from, to);
        if (id == -1) {
            ContentValues newValues = new ContentValues();
            newValues.put("fromStation", from);
            newValues.put("toStation", to);
            newValues.put("timeStamp", System.currentTimeMillis());

            dbService.insert("station_history", newValues);
        } else {
            update(id);
        }
    }

    /**
     * Changes only timeStamp on the row with this _id, which is what moves an existing pair to the
     * front of getAllData.
     */
    public void update(int id) {
        String where = "_id=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues newValues = new ContentValues();
        newValues.put("timeStamp", System.currentTimeMillis());

        dbService.update("station_history", newValues, where, selectionArgs);
    }

}
