/*
 * Caches the list of stations each train passes, serialized into through_stations rows. Writes go
 * through the four-argument insert, which finds an existing row by train number with isContain and
 * then inserts a row or overwrites it with updateById. Reads go through query, which looks up the
 * ordinary number, the wifi number and a special WIFI_TRAIN row, then returns the schedule that
 * matches and is newest. Reading also deletes expired rows. Every public method is synchronized on
 * the shared instance, so a lookup and the write that follows it cannot interleave with other
 * calls.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.common.util.FileUtils;
import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.storage.db.model.TrainScheduleModel;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;

import java.util.List;

import unnamed.DbHandle;
import unnamed.DatabaseService;

public class ThroughStationsDetailStore {

    public static volatile ThroughStationsDetailStore sInstance;

    /**
     * Row key whose wifiTrainNumber column names the train it actually holds; query compares that
     * name with both numbers it is given.
     */
    public static String WIFI_TRAIN = "WIFI_TRAIN";
    public DbHandle dbService = ((DatabaseService)PiTrip.getInstance().getMeriService(9)).getDBService("QQSecureProvider");

    public static ThroughStationsDetailStore getInstance() {
        if (null == sInstance) {
            synchronized (ThroughStationsDetailStore.class) {
                if (null == sInstance) {
                    sInstance = new ThroughStationsDetailStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the _id of the first row for this train number, or -1 when there is none or the
     * query throws; insert uses -1 to choose between inserting and updating.
     */
    private synchronized int isContain(String trainNumber) {
        Cursor cursor = null;
        try {
            String[] columns = {ThroughStationsDBCreator.ThroughStationsColumns._ID, ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER};
            String selection = ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER + "=?";
            String[] selectionArgs = {trainNumber};
            cursor = dbService.query(ThroughStationsDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int t = cursor.getInt(cursor.getColumnIndex(ThroughStationsDBCreator.ThroughStationsColumns._ID));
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
     * Returns null for an empty key, a missing row, a failed read or an expired row. The reported
     * trainNumber is the stored wifiTrainNumber when that column is non-empty, otherwise the key,
     * so the WIFI_TRAIN row reports the real train it holds.
     */
    private TrainScheduleModel queryTrainScheduleModel(String trainNumber) {
        if (TextUtils.isEmpty(trainNumber)) return null;
        Cursor cursor = null;
        TrainScheduleModel data = null;
        try {
            String[] columns = {ThroughStationsDBCreator.ThroughStationsColumns.STATIONS, ThroughStationsDBCreator.ThroughStationsColumns.TIME_STAMP,ThroughStationsDBCreator.ThroughStationsColumns.WIFI_TRAIN_NUMBER};
            String selection = ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER + "=?";
            String[] selectionArgs = {trainNumber};
            cursor = dbService.query(ThroughStationsDBCreator.TABLE_NAME, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                long timeStamp = cursor.getLong(cursor.getColumnIndex(ThroughStationsDBCreator.ThroughStationsColumns.TIME_STAMP));
                // entries older than three days are expired
                if (System.currentTimeMillis() - timeStamp > 3 * 24 * 60 * 60 * 1000) {
                    delete(trainNumber);
                } else {
                    data = new TrainScheduleModel();
                    String wifiTrainNumber = cursor.getString(cursor.getColumnIndex(ThroughStationsDBCreator.ThroughStationsColumns.WIFI_TRAIN_NUMBER));
                    data.trainNumber = TextUtils.isEmpty(wifiTrainNumber) ? trainNumber : wifiTrainNumber;
                    // The BLOB holds the bytes that FileUtils.objectToByte produced in insert or
                    // updateById, cast back to the schedule list.
                    data.trainSchedule = (List<TrainScheduleBean>) FileUtils.byteToObject(cursor.getBlob(cursor.getColumnIndex(ThroughStationsDBCreator.ThroughStationsColumns.STATIONS)));
                    data.timeStamp = timeStamp;
                }
            }
        } catch (Exception e) {
            // treated as not found
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Rewrites every column of the row, so an empty wifiTrainNumber argument replaces any value
     * stored there; a timeStamp of 0 or less becomes the current time.
     */
    private synchronized void updateById(int id, String trainNumber, String wifiTrainNumber, List<TrainScheduleBean> trainSchedule, long timeStamp) {
        String where = ThroughStationsDBCreator.ThroughStationsColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues newValues = new ContentValues();
        newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER, trainNumber);
        newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.WIFI_TRAIN_NUMBER, wifiTrainNumber);
        newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.STATIONS, FileUtils.objectToByte(trainSchedule));
        newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.TIME_STAMP, timeStamp > 0 ? timeStamp : System.currentTimeMillis());

        dbService.update(ThroughStationsDBCreator.TABLE_NAME, newValues, where, selectionArgs);
    }

    /**
     * Removes every row with this train number and returns how many went; queryTrainScheduleModel
     * also calls this for an expired row.
     */
    public synchronized int delete(String trainNumber) {
        String whereClause = ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER + "=?";
        String[] whereArgs = {trainNumber};
        return dbService.delete(ThroughStationsDBCreator.TABLE_NAME, whereClause, whereArgs);
    }

    public synchronized void deleteAll(){
        dbService.execSQL("delete from " + ThroughStationsDBCreator.TABLE_NAME);
    }

    /**
     * Stores the same schedule under both numbers as two separate rows, each with an empty wifi
     * column and the current time; the four-argument insert skips a null or empty number.
     */
    public synchronized void insert(String trainNumber, String wifiTrainNumber, List<TrainScheduleBean> trainSchedule) {
        insert(trainNumber, "", trainSchedule, System.currentTimeMillis());
        insert(wifiTrainNumber, "", trainSchedule, System.currentTimeMillis());
    }

    /**
     * The row for the ordinary number is preferred over the row for the wifi number. The
     * WIFI_TRAIN schedule wins instead when it is non-empty and either matches trainNumber and is
     * newer than that chosen row, or matches wifiTrainNumber and is newer than that number's row.
     * For example, with G1 stamped 100 and WIFI_TRAIN naming G1 stamped 200, the WIFI_TRAIN
     * schedule is returned.
     */
    public synchronized List<TrainScheduleBean> query(String trainNumber, String wifiTrainNumber) {
        if (TextUtils.isEmpty(trainNumber) && TextUtils.isEmpty(wifiTrainNumber)) return null;
        // All three lookups run before any comparison, so each one can delete its own expired row
        // even when its result is not used.
        TrainScheduleModel model = queryTrainScheduleModel(trainNumber);
        TrainScheduleModel model2 = queryTrainScheduleModel(wifiTrainNumber);
        TrainScheduleModel model3 = queryTrainScheduleModel(WIFI_TRAIN);
        model = model == null ? model2 : model;
        if (model3 != null && model3.trainSchedule != null && !model3.trainSchedule.isEmpty()) {
            if (!TextUtils.isEmpty(trainNumber) && trainNumber.equals(model3.trainNumber) && (model == null || model.timeStamp < model3.timeStamp)) {
                return model3.trainSchedule;
            } else if (!TextUtils.isEmpty(wifiTrainNumber) && wifiTrainNumber.equals(model3.trainNumber) && (model2 == null || model2.timeStamp < model3.timeStamp)) {
                return model3.trainSchedule;
            } else {
                return model == null ? null : model.trainSchedule;
            }
        } else {
            return model == null ? null : model.trainSchedule;
        }
    }

    /**
     * Does nothing for an empty train number or for a null or empty schedule, so this method never
     * writes an empty list.
     */
    public synchronized void insert(String trainNumber, String wifiTrainNumber, List<TrainScheduleBean> trainSchedule, long timeStamp) {
        if (TextUtils.isEmpty(trainNumber) || trainSchedule == null || trainSchedule.isEmpty()) return;
        int id = isContain(trainNumber);
        if (id == -1) {
            ContentValues newValues = new ContentValues();
            newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.TRAIN_NUMBER, trainNumber);
            newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.WIFI_TRAIN_NUMBER, wifiTrainNumber);
            newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.STATIONS, FileUtils.objectToByte(trainSchedule));
            newValues.put(ThroughStationsDBCreator.ThroughStationsColumns.TIME_STAMP, timeStamp > 0 ? timeStamp : System.currentTimeMillis());

            dbService.insert(ThroughStationsDBCreator.TABLE_NAME, newValues);
        } else {
            updateById(id, trainNumber, wifiTrainNumber, trainSchedule, timeStamp);
        }
    }
}
