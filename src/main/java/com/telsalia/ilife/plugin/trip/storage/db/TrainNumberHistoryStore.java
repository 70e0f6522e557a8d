/*
 * Keeps a history of train numbers in the train_number_history table, with one row per number and
 * the time it was last entered. A lazily created shared instance gets its database handle once in
 * the constructor, and every method reuses it. insert asks isContain for an existing row and then
 * either adds a new row or refreshes that row's timeStamp through update, so a repeated number
 * moves to the front of the newest-first list from getAllData. deleteAll empties the history.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryTrainNumberModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

public class TrainNumberHistoryStore {
    /**
     * Declared volatile so that threads using the unlocked check in getInstance see a fully
     * constructed instance.
     */
    public static volatile TrainNumberHistoryStore sInstance;
    public DbHandle dbService;

    public TrainNumberHistoryStore() {
        // If this lookup yields null, the next call throws, the exception leaves getInstance, and
        // sInstance stays unset.
        DatabaseService databaseService = (DatabaseService) PiTrip.getInstance().getMeriService(9);
        dbService = databaseService.getDBService("QQSecureProvider");
    }

    public static TrainNumberHistoryStore getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each building an instance.
        if (sInstance == null) {
            synchronized (TrainNumberHistoryStore.class) {
                if (sInstance == null) {
                    sInstance = new TrainNumberHistoryStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the _id of the first row whose trainNumber matches, or -1 when there is no match,
     * the cursor is null or the query throws; insert reads -1 as "not stored yet".
     */
    private int isContain(String trainNumber) {
        String columns[] = {"_id", "trainNumber"};
        String whereClause = "trainNumber=?";
        String whereArgs[] = new String[]{trainNumber};
        Cursor cursor = null;
        try {
            cursor = dbService.query("train_number_history",
                    columns, whereClause, whereArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                int id;
                // The cursor starts before the first row, so one moveToNext lands on row 0; only
                // that row is read, even if more rows share the number.
                cursor.moveToNext();
                id = cursor.getInt(cursor.getColumnIndex("_id"));
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early return too, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public void deleteAll() {
        String sql = "delete from train_number_history";
        dbService.execSQL(sql);
    }

    /**
     * Returns rows newest first, or null rather than an empty list when the table is empty, the
     * cursor is null or the query throws, so callers must check for null; numbers entered at times
     * 100 (G1) and 200 (D2) come back as D2, then G1.
     */
    public List<HistoryTrainNumberModel> getAllData() {
        String columns[] = {"trainNumber", "timeStamp"};
        Cursor cursor = null;
        try {
            cursor = dbService.query("train_number_history",
                    columns, null, null, "timeStamp DESC");
            if (cursor != null && cursor.getCount() > 0) {
                List<HistoryTrainNumberModel> result =
                        new ArrayList<HistoryTrainNumberModel>();
                while (cursor.moveToNext()) {
                    HistoryTrainNumberModel trainNumberModel = new HistoryTrainNumberModel();
                    trainNumberModel.trainNumber = cursor.getString(cursor.getColumnIndex("trainNumber"));
                    trainNumberModel.timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
                    result.add(trainNumberModel);
                }
                return result;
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
     * Calling insert("G1") twice adds one row, then only updates its timeStamp, so numbers entered
     * through this method keep one row each.
     */
    public void insert(String trainNumber) {
        int id = isContain(trainNumber);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put("trainNumber", trainNumber);
            values.put("timeStamp", System.currentTimeMillis());
            dbService.insert("train_number_history", values);
        } else {
            update(id);
        }
    }

    /**
     * Sets only timeStamp, to the current time, which moves the row to the front of getAllData's
     * order; trainNumber is not changed.
     */
    public void update(int id) {
        String whereClause = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("timeStamp", System.currentTimeMillis());
        dbService.update("train_number_history", values, whereClause, whereArgs);
    }
}
