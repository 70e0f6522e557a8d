/*
 * Stores pending event reports in the SQLite event table and reads them back as EventInfo objects.
 * insert writes one row per event header plus its body serialized to JSON, and query rebuilds the
 * header and body map from each row. delete and batchDelete remove rows matched by clienttime, and
 * getEventCount reports how many rows remain. All access goes through one lazily built instance
 * whose public data methods are synchronized, so calls on it run one at a time. Its PiDbHelper is
 * built from ReportConfig's application context.
 */
package com.telsalia.ilife.common.report.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.report.bean.EventHeader;
import com.telsalia.ilife.common.report.bean.EventInfo;
import com.telsalia.ilife.xlog.CRGTLog;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EntityJsonHelper;

/**
 * description: 数据库工具类
 */
public class ReportDbUtils {

    public static String TAG = "ReportDbUtils";

    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the fully
     * constructed object visible to other threads.
     */
    public volatile static ReportDbUtils instance;

    public PiDbHelper mDbHelper;

    public ReportDbUtils() {
        if (mDbHelper == null) {
            mDbHelper = PiDbHelper.getInstance(ReportConfig.getInstance().getAppContext());
        }
    }

    public static ReportDbUtils getInstance() {
        if (instance == null) {
            synchronized (ReportDbUtils.class) {
                if (instance == null) {
                    instance = new ReportDbUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 查询数据库保存的事件信息
     *
     * @return List<EventInfo>
     */
    public synchronized List<EventInfo> query(int page_num) {
        // Stays null, and is returned as null, when the cursor is null or has no columns; when
        // there are no rows the result is an empty list.
        List<EventInfo> list = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // A positive page_num becomes the LIMIT, so 20 returns at most 20 rows; zero or a negative
        // value passes null and returns every row. No ORDER BY is given, so SQLite decides the row
        // order.
        Cursor cursor = db.query(ReportConstants.EVENT_TABLENAME, null, null, null, null, null, null, page_num > 0 ? "" + page_num : null);
        if (cursor != null && cursor.getColumnCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                String body = cursor.getString(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_BODY));
                Map<String, String> bodyMap = null;
                try {
                    // The body column holds the JSON text written by insert, and this turns it
                    // back into a string-to-string map.
                    bodyMap = (Map<String, String>) EntityJsonHelper.fromJson(body, new TypeToken<Map<String, String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // A parse error mentioning a duplicate key skips the row. Any other
                    // JsonSyntaxException leaves bodyMap null, and the null check below skips that
                    // row as well.
                    if (e.getMessage().contains("duplicate key")) {
                        // 跳过 body 含重复 key 的记录
                        continue;
                    }
                }

                if (bodyMap == null) {
                    continue;
                }
                String eventId = cursor.getString(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_EVENTID));
                int netType = cursor.getInt(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_NETTYPE));
                String clientIp = cursor.getString(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_CLIENTIP));
                // clienttime is a TEXT column, so getLong relies on SQLite converting the stored
                // digits to a number.
                long clientTime = cursor.getLong(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_CLIENTTIME));
                String uid = cursor.getString(cursor.getColumnIndex(ReportConstants.COLUMN_EVENT_USERID));

                // Argument order is event id, net type, client IP, client time, user id; eventtype
                // and count are not read back.
                EventHeader eventHeader = new EventHeader(eventId, netType, clientIp, clientTime, uid);
                EventInfo eventInfo = new EventInfo(eventHeader, bodyMap);

                list.add(eventInfo);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 删除
     *
     * @return 执行影响行数
     */
    public synchronized int delete(long clientTime) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String whereClause = ReportConstants.COLUMN_EVENT_CLIENTTIME + "=?";
        String[] whereArgs = {String.valueOf(clientTime)};
        // Removes every row whose clienttime equals the given value, so events sharing one
        // timestamp are deleted together. Returns the number of rows removed.
        return db.delete(ReportConstants.EVENT_TABLENAME, whereClause, whereArgs);
    }


    /**
     * 插入一条或多条数据
     *
     * @param eventInfos List<EventInfo>
     * @return 插入成功的条数
     */
    public synchronized int insert(List<EventInfo> eventInfos) {
        // Returns 0 without opening the database when the helper holds a null context.
        if (mDbHelper.getmContext() == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        try {
            // A failure to open the database is logged and reported as zero inserted rows.
            db = mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
            return 0;
        }
        int insertCount = 0;
        for (EventInfo eventInfo : eventInfos) {
            // Null events and events without a header are skipped and not counted.
            if (eventInfo == null || eventInfo.HEADER == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            EventHeader header = eventInfo.HEADER;
            values.put(ReportConstants.COLUMN_EVENT_USERID, header.UID);
            // Every inserted row gets event type 0.
            values.put(ReportConstants.COLUMN_EVENT_EVENTTYPE, 0);
            values.put(ReportConstants.COLUMN_EVENT_EVENTID, header.EID);
            values.put(ReportConstants.COLUMN_EVENT_CLIENTTIME, header.CT);
            values.put(ReportConstants.COLUMN_EVENT_NETTYPE, header.NT);
            values.put(ReportConstants.COLUMN_EVENT_CLIENTIP, header.CIP);
            String body = EntityJsonHelper.toJson(eventInfo.BODY);
            // An empty serialized body leaves the body column NULL.
            if (!TextUtils.isEmpty(body)) {
                values.put(ReportConstants.COLUMN_EVENT_BODY, body);
            }

            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, for example
            // when a null user id, event id or client time breaks a NOT NULL column. Only rows
            // that succeed are counted.
            long rowid = db.insert(ReportConstants.EVENT_TABLENAME, null, values);
            if (rowid != -1) {
                insertCount++;
            }
        }
        // The caller's list is emptied after the loop, including skipped and failed events.
        eventInfos.clear();
        return insertCount;
    }


    /**
     * 批量删除指定数据
     */
    public synchronized boolean batchDelete(List<EventInfo> oldEventProtocols) {
        CRGTLog.e("aaaab", "batchDelete");
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long result = -1;
        // A null or empty list returns false without starting a transaction.
        if (oldEventProtocols != null && oldEventProtocols.size() > 0) {
            try {
                //把多个动作设置为一个事务
                db.beginTransaction();
                // Inside the transaction either every delete is committed or, if any statement
                // throws, none are. An entry with a null HEADER throws here and rolls back the
                // whole batch.
                for (EventInfo temp : oldEventProtocols) {
                    String sql = "DELETE FROM " + ReportConstants.EVENT_TABLENAME + " WHERE clienttime=?";
                    db.execSQL(sql, new String[]{String.valueOf(temp.HEADER.CT)});
                }

                //数据库操作成功
                db.setTransactionSuccessful();
                // Marked successful only after every delete has run; endTransaction below then
                // commits.
                result = 1;

            } catch (Exception e) {
                e.printStackTrace();
                //数据库操作失败
                result = -1;
            } finally {
                if (db != null) {
                    try {
                        //关闭事务
                        db.endTransaction();
                        // The database is closed after each batch, and the next call reopens it
                        // through mDbHelper.
                        db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returns true only when the transaction was marked successful; any exception in the
            // loop yields false.
            if (result != -1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 查询数据库中事件数目
     *
     * @return 事件数目
     */
    public synchronized long getEventCount() {
        long count;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            // COUNT(*) always returns a single row, so moveToFirst places the cursor on the total.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + ReportConstants.EVENT_TABLENAME, null);
            cursor.moveToFirst();
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
            // Any failure opening the database or running the query is logged and reported as 0.
            return 0;

        }
        count = cursor.getLong(0);
        cursor.close();
        return count;
    }
}
