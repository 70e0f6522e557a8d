/*
 * Stores and reads a trip's train tickets in the user_trip_ticket table through one database
 * handle taken when the singleton is built. Reads turn each cursor row into a ticket entity with
 * getTripTicketEntity, and writes build column values with createContentValues, so the two must
 * list the same columns. insertOrUpdate chains the other methods: it reads the trip's stored
 * tickets and deletes those not in the new list. Then, for each given ticket, it looks up the row
 * and either inserts a new row or updates the existing one.
 */
package com.telsalia.ilife.plugin.trip.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.obvidor.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

/**
 * 描 述：旅程车票号 数据库操作管理类
 */
public class UserTripTicketStore {

    /**
     * Handle obtained once in the constructor; every query, insert, update and delete in this
     * class goes through it.
     */
    public final DbHandle dbService;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * store.
     */
    public static volatile UserTripTicketStore sInstance = null;

    public UserTripTicketStore() {
        dbService = ((DatabaseService) ServiceCenter.getService(9)).getDBService(
                "QQSecureProvider");
    }

    /**
     * Creates the store lazily; only early calls contend for the class lock, and later calls
     * return the existing instance without locking.
     */
    public static UserTripTicketStore getInstance() {
        if (sInstance == null) {
            synchronized (UserTripTicketStore.class) { // only wait on first call
                if (sInstance == null) {
                    sInstance = new UserTripTicketStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * 数据库字段
     */
    private String[] getAllColumns() {
        // Columns read by both query methods. getTripTicketEntity looks each one up by name, so a
        // name missing here makes getColumnIndex return -1, the read throws, and the query method
        // returns null.
        return new String[]{"travel_id", "ticket_id", "carriage_no", "passenger_id", "passenger_name",
                "passenger_type", "seat_no", "seat_type", "trip_12306_order_id"};
    }

    /**
     * 删除 所有数据
     */
    public void deleteAll() {
        // Removes every ticket of every trip in one statement.
        String sql = "delete from user_trip_ticket";
        dbService.execSQL(sql);
    }

    /**
     * 获取 所有数据
     *
     * @return 车票列表，无数据或出错时为 null
     */
    public ArrayList<TripTicketEntity> getAllData() {
        // Stays null when no rows match, so callers get null rather than an empty list and must
        // check for it.
        ArrayList<TripTicketEntity> mTripTicketList = null;
        Cursor cursor = null;
        try {
            String[] columns = getAllColumns();
            cursor = dbService.query("user_trip_ticket", columns, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Sized from the row count so the list never grows while it is filled.
                mTripTicketList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    TripTicketEntity model = getTripTicketEntity(cursor);
                    mTripTicketList.add(model);
                }
            }
        } catch (Exception e) {
            // A failure mid-read discards the partly filled list, so callers see either all rows
            // or null.
            mTripTicketList = null;
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mTripTicketList;
    }

    /**
     * 根据 travelId 获取 旅程车票列表
     *
     * @param travelId 旅程id
     * @return 车票列表，无数据或出错时为 null
     */
    public ArrayList<TripTicketEntity> getPassengersByTravelId(final String travelId) {
        ArrayList<TripTicketEntity> mTripTicketList = null;
        Cursor cursor = null;
        try {
            String[] columns = getAllColumns();
            // Bound as a selection argument rather than joined into the where clause.
            String[] args = new String[]{travelId};
            cursor = dbService.query("user_trip_ticket", columns, "travel_id=?",
                    args, null);
            if (cursor != null && cursor.getCount() > 0) {
                mTripTicketList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    TripTicketEntity model = getTripTicketEntity(cursor);
                    mTripTicketList.add(model);
                }
            }
        } catch (Exception e) {
            // As in getAllData, a failure yields null and never a partial list.
            mTripTicketList = null;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mTripTicketList;
    }

    /**
     * 封装 实例
     */
    private TripTicketEntity getTripTicketEntity(Cursor cursor){
        TripTicketEntity entity = new TripTicketEntity();
        // Every column is read as a string, and the cursor must contain each named column, which
        // the callers ensure by querying getAllColumns.
        entity.carriageNo = cursor.getString(cursor.getColumnIndex("carriage_no"));
        entity.passengerId = cursor.getString(cursor.getColumnIndex("passenger_id"));
        entity.passengerName = cursor.getString(cursor.getColumnIndex("passenger_name"));
        entity.passengerType = cursor.getString(cursor.getColumnIndex("passenger_type"));
        entity.seatNo = cursor.getString(cursor.getColumnIndex("seat_no"));
        entity.seatType = cursor.getString(cursor.getColumnIndex("seat_type"));
        entity.ticketId = cursor.getString(cursor.getColumnIndex("ticket_id"));
        entity.travelId = cursor.getString(cursor.getColumnIndex("travel_id"));
        entity.trip12306OrderId = cursor.getString(cursor.getColumnIndex("trip_12306_order_id"));
        return entity;
    }


    /**
     * 插入 旅程车票
     */
    public void insert(final String travelId, final List<TripTicketEntity> list) {
        // Returns at once for a null or empty list or an empty trip id. The trip id is only
        // checked here, and each stored row takes the entity's own travelId.
        if (list==null || list.size()<=0  || TextUtils.isEmpty(travelId)) {
            return;
        }
        for (TripTicketEntity entity : list) {
            // Entities without their own trip id are skipped rather than stored.
            if (TextUtils.isEmpty(entity.travelId)){
                continue;
            }
            ContentValues values = createContentValues(entity);
            // No existence check is made here, unlike insertOrUpdate.
            dbService.insert("user_trip_ticket", values);
        }

    }

    /**
     * 插入或更新 旅程车票
     */
    public void insertOrUpdate(final String travelId, final List<TripTicketEntity> list) {
        if (list==null || list.size()<=0 || TextUtils.isEmpty(travelId)) {
            return;
        }

        // 删除 不用的数据
        ArrayList<TripTicketEntity> passengers = getPassengersByTravelId(travelId);
        // Stored tickets that are not in the new list get deleted. removeAll matches them with
        // TripTicketEntity's equals, so which rows count as kept depends on how that class
        // compares tickets.
        if (passengers != null && passengers.size() > 0) {
            passengers.removeAll(list);
            if (passengers != null && passengers.size() > 0) {
                for (TripTicketEntity model : passengers){
                    // Deletes by trip and ticket id, so every stored row with that pair is
                    // removed.
                    delete(travelId, model.ticketId);
                }
            }
        }

        for (TripTicketEntity entity : list) {
            if (TextUtils.isEmpty(entity.travelId)) {
                continue;
            }
            // Looks up by the method's travelId and the entity's ticketId. A result of -1 means no
            // row, so the ticket is inserted; otherwise the found row is overwritten by its _id.
            int id = isContain(travelId, entity.ticketId);
            if (id==-1) {
                ContentValues values = createContentValues(entity);
                dbService.insert("user_trip_ticket", values);
            } else {
                update(id, entity);
            }
        }

    }

    /**
     * 更新 旅程车票
     */
    private void update(final int id, TripTicketEntity entity) {
        // Targets one row by the _id found in isContain and rewrites all its columns, travel_id
        // and ticket_id included.
        String[] args = new String[]{String.valueOf(id)};
        final ContentValues values = createContentValues(entity);
        dbService.update("user_trip_ticket", values,
                "_id=?", args);
    }

    /**
     * 创建插入＼更新的 Values
     */
    private ContentValues createContentValues(TripTicketEntity entity) {
        // Shared by insert and update, so both write the same nine columns that getAllColumns
        // reads back.
        ContentValues values = new ContentValues();
        values.put("carriage_no", entity.carriageNo);
        values.put("passenger_id", entity.passengerId);
        values.put("passenger_name", entity.passengerName);
        values.put("passenger_type", entity.passengerType);
        values.put("seat_no", entity.seatNo);
        values.put("seat_type", entity.seatType);
        values.put("ticket_id", entity.ticketId);
        values.put("travel_id", entity.travelId);
        values.put("trip_12306_order_id", entity.trip12306OrderId);
        return values;
    }

    /**
     * 是否存在该数据
     *
     * @return id, -1：不存在
     */
    private int isContain(String travelId, String ticketId) {
        // Stays -1 when no row matches or the query throws, and insertOrUpdate then inserts.
        int id = -1;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"_id", "travel_id", "ticket_id"};
            String[] args = new String[]{travelId, ticketId};
            cursor = dbService.query("user_trip_ticket", columns, "travel_id=? AND ticket_id=?",
                    args, null);
            if (cursor != null && cursor.getCount() > 0) {
                // When several rows match, only the first row's _id is returned.
                cursor.moveToNext();
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }


    /**
     * 删除 旅程车票
     *
     * @param travelId 旅程id
     * @return 删除的数量
     */
    public int delete(final String travelId) {
        String[] args = new String[]{travelId};
        // Removes all tickets of the trip in one statement; a trip with three stored tickets gives
        // 3.
        return dbService.delete("user_trip_ticket",
                "travel_id=?", args);
    }

    /**
     * 删除 旅程车票
     *
     * @param travelId  旅程id
     * @param ticketId  车票id
     * @return 删除的数量
     */
    public int delete(final String travelId, String ticketId) {
        String[] args = new String[]{travelId, ticketId};
        // Narrower than the one-argument delete: only rows matching both the trip and the ticket
        // id go.
        return dbService.delete("user_trip_ticket",
                "travel_id=? AND ticket_id=?", args);
    }

}
