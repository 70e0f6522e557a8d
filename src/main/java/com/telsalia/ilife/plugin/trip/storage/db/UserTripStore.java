/*
 * Reads and writes rows of the user_trip table and maps each row to and from a UserTripModel.
 * Reads go through getUserTripModel, which deserializes the throughStations blob and, on request,
 * trims it to the stretch between the trip's start and end stations. getAllData then attaches
 * ticket and location records, loaded from their two companion stores, by matching travel id.
 * Writes go through insertWithoutCheck or updateById, with insert using isContain to choose
 * between them. reset, delete and deleteAll also clear the companion ticket and location stores.
 * The synchronized methods lock on the singleton, so those calls run one at a time.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.util.FileUtils;
import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DatabaseService;
import unnamed.DbHandle;

/**
 * Desc: 用户行程表
 */
public class UserTripStore {

    /**
     * Resolved once, when the singleton is built; every query, insert, update and delete in this
     * class goes through this handle.
     */
    public DbHandle dbService = ((DatabaseService) PiTrip.getInstance().getMeriService(9))
            .getDBService("QQSecureProvider");

    public static final String TAG = "UserTripStore";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile UserTripStore sInstance;

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both passed the outer test from each building an instance.
     */
    public static UserTripStore getInstance() {
        if (sInstance == null) {
            synchronized (UserTripStore.class) {
                if (sInstance == null) {
                    sInstance = new UserTripStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shared projection for getAllData, getData and getReallyData. getUserTripModel looks every
     * column up by name, so a column it reads but that is missing here makes getColumnIndex return
     * -1 and that read fail.
     */
    @NonNull
    private String[] getAllColumns() {
        return new String[]{
                "trainNumber",
                "date",
                "startStation",
                "endStation",
                "startTime",
                "endTime",
                "totalTime",
                "miles",
                "isRemind",
                "isUpload",
                "travelId",
                "shareUrl",
                "delayTime",
                "realStart",
                "realEnd",
                "creatTime",
                "secondTrainNo",
                "trainType",
                "citycode",
                "supportET",
                "sourceType",
                "throughStations",
                "wicket"
        };
    }

    /**
     * 查询全部记录
     *
     * @return
     */
    public synchronized List<UserTripModel> getAllData() {
        // Stays null when the table is empty or a read fails, so callers get null rather than an
        // empty list.
        List<UserTripModel> dataList = null;
        Cursor cursor = null;
        String[] columns = getAllColumns();

        // Tickets and locations are each loaded once before the query and then scanned in full for
        // every trip row.
        ArrayList<TripTicketEntity> tripTicketEntityList = UserTripTicketStore.getInstance().getAllData();
        ArrayList<TripLocation> locationList = UserTripLocationStore.INSTANCE.getAllData();
        try {
            cursor = dbService.query("user_trip", columns,
                    null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    UserTripModel userTripModel = getUserTripModel(cursor,false);
                    // If several locations carry this travel id, the last one in the list wins,
                    // because each match overwrites locationInfo.
                    if (null != locationList && locationList.size() > 0) {
                        for (TripLocation location : locationList) {
                            if (null != location.getTravelId() && location.getTravelId().equals(userTripModel.tripId)) {
                                userTripModel.locationInfo = location;
                            }
                        }
                    }
                    if (null != tripTicketEntityList && tripTicketEntityList.size() > 0) {
                        for (TripTicketEntity tripTicketEntity : tripTicketEntityList) {
                            if (null != tripTicketEntity.travelId && tripTicketEntity.travelId.equals(userTripModel.tripId)) {
                                // The ticket list is created only on the first match, so a trip
                                // without tickets keeps whatever tripTicketEntityList the new
                                // model starts with.
                                if (null == userTripModel.tripTicketEntityList) {
                                    userTripModel.tripTicketEntityList = new ArrayList<>();
                                }
                                userTripModel.tripTicketEntityList.add(tripTicketEntity);
                            }
                        }
                    }
                    dataList.add(userTripModel);
                }
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
            // Any exception throws away the partly built list, so callers never see a half-read
            // table.
            dataList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * 获取当前未完成行程
     *
     * @return
     */
    public List<UserTripModel> getAllUnFinishData() {
        // Built on getAllData, so the returned trips also carry their attached tickets and
        // locations.
        List<UserTripModel> dataList = getAllData();
        if (null != dataList && dataList.size() > 0) {
            List<UserTripModel> unfinishData = new ArrayList<>();
            for (UserTripModel userTripModel : dataList) {
                // A trip stays unfinished until 2 hours (7,200,000 ms) after endTime; for example,
                // an endTime of 1,000,000,000,000 keeps the trip listed while the clock reads
                // below 1,000,007,200,000.
                if (System.currentTimeMillis() < (userTripModel.endTime + 2 * 60 * 60 * 1000)) {
                    unfinishData.add(userTripModel);
                }
            }
            return unfinishData;
        }
        // Returns null when getAllData gives null or nothing; a table whose trips all ended more
        // than two hours ago gives an empty list instead.
        return null;
    }

    /**
     * 通过行程ID查找行程
     *
     * @param tripId
     * @return
     */
    public UserTripModel getData(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return null;
        }
        UserTripModel userTripModel = null;
        Cursor cursor = null;
        String[] columns = getAllColumns();
        String selection = "travelId=?";
        String[] selectArgs = new String[]{tripId};
        try {
            cursor = dbService.query("user_trip", columns,
                    selection, selectArgs,
                    null);
            // Only the first matching row is read, and tickets and location are not attached here.
            // vNode holds the full stored station list because false is passed.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                userTripModel = getUserTripModel(cursor,false);
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userTripModel;
    }

    /**
     * 通过行程ID查找行程
     *
     * @param tripId
     * @return
     */
    public UserTripModel getReallyData(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return null;
        }
        UserTripModel userTripModel = null;
        Cursor cursor = null;
        String[] columns = getAllColumns();
        String selection = "travelId=?";
        String[] selectArgs = new String[]{tripId};
        try {
            cursor = dbService.query("user_trip", columns,
                    selection, selectArgs,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // The only difference from getData is passing true, so vNode is trimmed to the
                // stations from startStation to endStation.
                userTripModel = getUserTripModel(cursor,true);
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userTripModel;
    }

    @NonNull
    private UserTripModel getUserTripModel(Cursor cursor,boolean reallyThroughStation) {
        UserTripModel userTripModel;
        userTripModel = new UserTripModel();
        userTripModel.trainNumber = cursor.getString(cursor.getColumnIndex(
                "trainNumber"));
        userTripModel.date = cursor.getLong(cursor.getColumnIndex(
                "date"));
        userTripModel.startStation = cursor.getString(cursor.getColumnIndex(
                "startStation"));
        userTripModel.endStation = cursor.getString(cursor.getColumnIndex(
                "endStation"));
        userTripModel.startTime = cursor.getLong(cursor.getColumnIndex(
                "startTime"));
        userTripModel.endTime = cursor.getLong(cursor.getColumnIndex(
                "endTime"));
        userTripModel.totalTime = cursor.getInt(cursor.getColumnIndex(
                "totalTime"));
        userTripModel.miles = cursor.getInt(cursor.getColumnIndex(
                "miles"));
        userTripModel.isRemind = (cursor.getInt(cursor.getColumnIndex(
                "isRemind")) == 1);
        userTripModel.isUpload = cursor.getInt(cursor.getColumnIndex("isUpload")) == 1;
        userTripModel.tripId = cursor.getString(cursor.getColumnIndex(
                "travelId"));
        userTripModel.shareUrl = cursor.getString(cursor.getColumnIndex(
                "shareUrl"));
        userTripModel.cityCode = cursor.getString(cursor.getColumnIndex(
                "citycode"));
        userTripModel.delayTime = cursor.getLong(cursor.getColumnIndex(
                "delayTime"));
        userTripModel.realStartTime = cursor.getLong(cursor.getColumnIndex(
                "realStart"));
        userTripModel.realEndTime = cursor.getLong(cursor.getColumnIndex(
                "realEnd"));
        userTripModel.creatTime = cursor.getLong(cursor.getColumnIndex(
                "creatTime"));
        userTripModel.secondTrainNumber = cursor.getString(cursor.getColumnIndex(
                "secondTrainNo"));
        userTripModel.trainType = cursor.getString(cursor.getColumnIndex(
                "trainType"));
        userTripModel.supportET = cursor.getInt(cursor.getColumnIndex(
                "supportET")) == 1;
        userTripModel.sourceType = cursor.getInt(cursor.getColumnIndex("sourceType"));
        byte[] vNodes = cursor.getBlob(cursor.getColumnIndex("throughStations"));
        // The blob is turned back into an object by FileUtils.byteToObject and cast unchecked to a
        // station list; a null result leaves nodeEntities null.
        Object object = FileUtils.byteToObject(vNodes);
        List<TrainNodeEntity> nodeEntities = null;
        if (object != null) {
            nodeEntities = (List<TrainNodeEntity>) object;
        }

        // When trimming is requested but the stored list is null or empty, vNode is never
        // assigned. When the start and end names are equal, the whole list is kept.
        if(reallyThroughStation) {
            if (null != nodeEntities && !nodeEntities.isEmpty()) {
                if (!TextUtils.equals(userTripModel.startStation, userTripModel.endStation)) {
                    // 只保留出发站到到达站之间的途经站
                    List<TrainNodeEntity> list = new ArrayList<>();
                    int startIndex = -1;
                    int endIndex = -1;
                    for (int i = 0; i < nodeEntities.size(); i++) {
                        TrainNodeEntity entity = nodeEntities.get(i);
                        if (TextUtils.equals(entity.name, userTripModel.startStation)) {
                            startIndex = i;
                        }

                        if (TextUtils.equals(entity.name, userTripModel.endStation)) {
                            endIndex = i;
                        }

                        // Worked example with nodes A,B,C,D,E, start B and end D: B sets
                        // startIndex 1 and is added, C is added, D sets endIndex 3 and is added
                        // through the range branch, and E is skipped, giving B,C,D. If the end
                        // station is never found, every node from the start to the list's end is
                        // kept. If the start station is never found, or the end appears first, the
                        // list comes out empty.
                        if (endIndex == -1 && (startIndex != -1 && i >= startIndex)) {
                            list.add(entity);
                        } else if (startIndex != -1 && endIndex != -1 && i >= startIndex && i <= endIndex) {
                            list.add(entity);
                        }
                    }
                    userTripModel.vNode = list;
                    CRGTLog.i("--->", list.toString());

                } else {
                    userTripModel.vNode = nodeEntities;
                }
            }
        }else{
            userTripModel.vNode = nodeEntities;
        }
        userTripModel.wicket = cursor.getString(cursor.getColumnIndex("wicket"));
        return userTripModel;
    }

    /**
     * Always inserts, so the caller must already know no row exists for this tripId. A null model
     * or an empty tripId is dropped silently. throughStations is left out of the insert when vNode
     * is null or empty.
     */
    private void insertWithoutCheck(UserTripModel model) {
        if (null == model || TextUtils.isEmpty(model.tripId)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("travelId", model.tripId);
        cv.put("date", model.date);
        cv.put("trainNumber",
                model.trainNumber);
        cv.put("startStation",
                model.startStation);
        cv.put("endStation",
                model.endStation);
        cv.put("startTime",
                model.startTime);
        cv.put("endTime",
                model.endTime);
        cv.put("totalTime",
                model.totalTime);
        cv.put("miles", model.miles);
        cv.put("shareUrl",
                model.shareUrl);
        cv.put("isRemind", model.isRemind ? 1 : 0);
        cv.put("isUpload", model.isUpload ? 1 : 0);
        cv.put("delayTime",
                model.delayTime);
        cv.put("realStart",
                model.realStartTime);
        cv.put("realEnd",
                model.realEndTime);
        cv.put("citycode",
                model.cityCode);
        cv.put("creatTime",
                model.creatTime);
        cv.put("secondTrainNo", model.secondTrainNumber);
        cv.put("trainType", model.trainType);
        cv.put("supportET", model.supportET ? 1 : 0);
        cv.put("sourceType", model.sourceType);
        if (null != model.vNode && !model.vNode.isEmpty()) {
            byte[] vNodes = FileUtils.objectToByte(model.vNode);
            cv.put("throughStations", vNodes);
        }
        cv.put("wicket", model.wicket);
        dbService.insert("user_trip", cv);
    }

    /**
     * Plain insert, used by reset after deleteAll has emptied the location store.
     */
    private void insetLocation(String travelId, TripLocation location) {
        if (null == location) {
            return;
        }
        UserTripLocationStore.INSTANCE.insert(travelId, location);
    }

    /**
     * Used by insert, where a location for this travel id may already be stored.
     */
    private void insetOrUpdateLocation(String travelId, TripLocation location) {
        if (null == location) {
            return;
        }
        UserTripLocationStore.INSTANCE.insertOrUpdate(travelId, location);
    }

    /**
     * 插入行程
     *
     * @param model
     */

    public synchronized void insert(UserTripModel model) {
        if (null == model || TextUtils.isEmpty(model.tripId)) {
            return;
        }

        // -1 means no row was found or the lookup threw, and either case leads to a fresh insert.
        int dataId = isContain(model.tripId);
        if (dataId == -1) {
            insertWithoutCheck(model);
        } else {
            updateById(dataId, model);
        }

        if (null != model.tripTicketEntityList && model.tripTicketEntityList.size() > 0) {
            UserTripTicketStore.getInstance().insertOrUpdate(model.tripId, model.tripTicketEntityList);
        }
        insetOrUpdateLocation(model.tripId, model.locationInfo);
    }

    /**
     * 通过tripId判断是否存在
     *
     * @param tripId
     * @return
     */
    public int isContain(String tripId) {
        int dataId = -1;
        Cursor cursor = null;
        String[] cols = new String[]{"_id",
                "travelId"};
        String selection = "travelId=?";
        String[] selectArgs = new String[]{tripId};
        try {
            cursor = dbService.query("user_trip", cols,
                    selection, selectArgs,
                    null
            );
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                dataId = cursor.getInt(cursor.getColumnIndex(
                        "_id"));
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataId;
    }


    /**
     * 查询该车次与行程是否开启了提醒
     *
     * @return
     */
    public boolean isNotify(String trainNumber ,String tripId) {
        boolean exist = true;
        if (TextUtils.isEmpty(tripId)) {
            return false;
        }
        Cursor cursor = null;
        String[] cols = new String[]{
                "trainNumber",
                "travelId",
                "isRemind"
        };
        String selection = "trainNumber=?" +
                " AND " +
                "travelId=?";
        String[] selectArgs = new String[]{tripId, trainNumber};
        try {
            cursor = dbService.query("user_trip", cols,
                    selection, selectArgs,
                    null
            );
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                exist = cursor.getInt(cursor.getColumnIndex("isRemind")) == 1;
            } else {
                exist = false;
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
            exist = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * 用新的行程列表重置全部数据
     *
     * @param dataList
     */
    public synchronized void reset(List<UserTripModel> dataList) {
        // The snapshot must be taken before deleteAll; otherwise the stored through-station lists
        // would be lost.
        List<UserTripModel> bakData = getAllData();
        deleteAll();
        if (null == dataList || dataList.isEmpty()) {
            return;
        }
        Map<String, List<TrainNodeEntity>> map = new HashMap<>();
        if (null != bakData) {
            for (UserTripModel userTripModel : bakData) {
                map.put(userTripModel.tripId, userTripModel.vNode);
            }
        }
        for (UserTripModel model : dataList) {
            // An incoming model without stations takes the stored list for the same tripId. For
            // example, if trip T1 was stored with stations X,Y and comes back with vNode null, it
            // is inserted again with X,Y. A trip that is new to the table keeps null.
            if (model.vNode == null) {
                model.vNode = map.get(model.tripId);
            }
            insertWithoutCheck(model);

            if (null != model.tripTicketEntityList && model.tripTicketEntityList.size() > 0) {
                UserTripTicketStore.getInstance().insert(model.tripId, model.tripTicketEntityList);
            }
            insetLocation(model.tripId, model.locationInfo);
        }
        return;
    }

    /**
     * 通过行程ID删除行程
     *
     * @param tripId
     * @return
     */
    public synchronized int delete(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return -1;
        }

        UserTripTicketStore.getInstance().delete(tripId);

        String whereClause = "travelId=?";
        String[] whereArgs = new String[]{tripId};

        UserTripLocationStore.INSTANCE.delete(tripId);
        return dbService.delete("user_trip",
                whereClause, whereArgs);
    }

    /**
     * 通过出发日期和车次删除对应的行程
     *
     * @param trainNumber
     * @param date
     * @return
     */
    public int delete(String trainNumber, long date) {
        String whereClause = "date=?" + " AND " + "trainNumber=?";
        String[] whereArgs = new String[]{String.valueOf(date), trainNumber};
        return dbService.delete("user_trip",
                whereClause, whereArgs);
    }

    /**
     * 修改已有的行程
     *
     * @param tripId
     * @param startTime
     * @param endTime
     * @return
     */
    public synchronized int update(String tripId, long date, long creatTime, long startTime, long endTime, int sourceType, String secondTrainNumber, String startStation, String endStation) {
        if (TextUtils.isEmpty(tripId)) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("creatTime", creatTime);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        values.put("secondTrainNo", secondTrainNumber);
        values.put("sourceType", sourceType);
        values.put("startStation", startStation);
        values.put("endStation", endStation);

        String whereClause = "travelId"
                + "=?";
        String[] whereArgs = new String[]{tripId};

        return dbService.update("user_trip", values, whereClause,
                whereArgs);
    }

    /**
     * Writes isRemind exactly as given, and readers treat only 1 as enabled. An empty id is
     * ignored, and the update count is discarded.
     */
    public void updateRemindById(String travelId, int isRemind) {

        if (TextUtils.isEmpty(travelId)) {
            return;
        }

        String whereClause = "travelId=?";
        String[] whereArgs = new String[]{travelId};
        ContentValues values = new ContentValues();
        values.put("isRemind", isRemind);
        dbService.update("user_trip", values, whereClause,
                whereArgs);
    }


    /**
     * Companion ticket and location stores are emptied first, then the trip table itself.
     */
    public synchronized void deleteAll() {
        UserTripTicketStore.getInstance().deleteAll();
        UserTripLocationStore.INSTANCE.deleteAll();
        dbService.execSQL("delete from user_trip");
    }

    /**
     * Overwrites the row with this _id. Unlike insertWithoutCheck, it keeps the stored citycode
     * when the model's is empty and keeps the stored throughStations when vNode is null or empty.
     */
    private void updateById(int dataId, UserTripModel model) {

        String whereClause = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(dataId)};

        ContentValues cv = new ContentValues();
        cv.put("travelId", model.tripId);
        cv.put("date", model.date);
        cv.put("trainNumber",
                model.trainNumber);
        cv.put("startStation",
                model.startStation);
        cv.put("endStation",
                model.endStation);
        cv.put("startTime",
                model.startTime);
        cv.put("endTime",
                model.endTime);
        cv.put("totalTime",
                model.totalTime);
        cv.put("miles", model.miles);
        cv.put("shareUrl",
                model.shareUrl);
        cv.put("isRemind", model.isRemind ? 1 : 0);
        cv.put("isUpload", model.isUpload);
        cv.put("delayTime",
                model.delayTime);
        cv.put("realStart",
                model.realStartTime);
        cv.put("realEnd",
                model.realEndTime);
        cv.put("creatTime",
                model.creatTime);
        if (!TextUtils.isEmpty(model.cityCode)) {
            cv.put("citycode",
                    model.cityCode);
        }
        cv.put("secondTrainNo",
                model.secondTrainNumber);
        cv.put("trainType", model.trainType);
        cv.put("supportET",
                model.supportET ? 1 : 0);
        cv.put("sourceType", model.sourceType);

        if (null != model.vNode && !model.vNode.isEmpty()) {
            byte[] vNodes = FileUtils.objectToByte(model.vNode);
            cv.put("throughStations",
                    vNodes);
        }

        cv.put("wicket", model.wicket);

        dbService.update("user_trip", cv, whereClause, whereArgs);
    }
}
