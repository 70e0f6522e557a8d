/*
 * Keeps a local SQLite cache of TVideoAdInfo records in table video_ad_info, one row per record,
 * with an autoincrement _id and the ad id iVidAd used as the lookup key. The writable handle is
 * opened lazily and cached in a field that each public method fills on first use. A single insert
 * acts as an upsert: isContain looks for a row with the same iVidAd, and update rewrites that row,
 * otherwise a new row is added. The list insert instead empties the table and reloads it in one
 * transaction, and queryDataByVidAD reads a row back through convertToNode.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import Protocol.CRGTVideo.TVideoAdInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import unnamed.Logger;

public class TVideoADInfoDBSQLiteOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "video_ad_info";
    private static final int GROUP_VERSION = 1;
    private static final String TAG = "TVideoADInfoDBSQLiteOpenHelper";
    /**
     * Cached after the first getWritableDatabase call; every method checks it for null first, so
     * any public method may be the first one called.
     */
    private SQLiteDatabase mSQLiteDatabase;

    public TVideoADInfoDBSQLiteOpenHelper(Context context, String name,
                                         SQLiteDatabase.CursorFactory factory,
                                         int version) {
        super(context, name, factory, version);
    }


    public TVideoADInfoDBSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public TVideoADInfoDBSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public TVideoADInfoDBSQLiteOpenHelper(Context context) {
        // The table name also serves as the database file name, opened at GROUP_VERSION 1 with the
        // default cursor factory.
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is first created; IF NOT EXISTS
        // keeps the statement harmless if the table is already present.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        // iAction and iSecond are declared TEXT but are written as Java ints, and getInt in
        // convertToNode reads them back as numbers; extra1 and extra2 are not written by
        // parseContentValues, so they stay NULL.
        sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("iVidAd").append(" INTEGER, ")
                .append("videoWifiUrl").append(" TEXT,")
                .append("actionUrl").append(" TEXT,")
                .append("iAction").append(" TEXT,")
                .append("iSecond").append(" TEXT,")
                .append("extra1").append(" TEXT, ")
                .append("extra2").append(" TEXT)");
        db.execSQL(sql.toString());
    }


    public void insert(TVideoAdInfo tVideoAdInfo) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // An empty key means no row with this iVidAd was found or the lookup threw. For example,
        // iVidAd 7 matching row _id 3 gives "3", so row 3 is overwritten instead of a second row
        // being added.
        String key = isContain(tVideoAdInfo);
        if (TextUtils.isEmpty(key)) {
            // rowID is the new _id, or -1 when SQLiteDatabase.insert reports a failed insert.
            long rowID = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(tVideoAdInfo));
            Logger.e("TVideoADInfoDBSQLiteOpenHelper", "TVideoCtrlInfoDBSQLiteOpenHelper insert = " + rowID);
        } else {
            Logger.e("TVideoADInfoDBSQLiteOpenHelper", "TVideoCtrlInfoDBSQLiteOpenHelper update");
            update(key, tVideoAdInfo);
        }
    }

    public boolean insert(List<TVideoAdInfo> infos){
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // All rows are cleared before the transaction opens, so the list replaces the whole table
        // instead of merging by iVidAd; duplicate iVidAd values in the list become separate rows.
        mSQLiteDatabase.execSQL("DELETE FROM "+ TABLE_NAME);
        boolean result = false;
        try {
            mSQLiteDatabase.beginTransaction();
            Logger.e("traceuser1", "准备插入数据，当前时间：" + new Date());
            // A null list throws here, inside the try, so the exception is caught and the method
            // returns false.
            for (int i = 0; i < infos.size(); i++) {
                TVideoAdInfo tVideoAdInfo = infos.get(i);
                long rowID = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(tVideoAdInfo));
                Logger.e("traceuser1", "TVideoCtrlInfoDBSQLiteOpenHelper insert = " + rowID);
            }
            result = true;
            // The transaction is marked successful only after every row is inserted;
            // endTransaction then commits, while an exception skips this line and the inserts are
            // rolled back. An empty list commits nothing and returns true.
            mSQLiteDatabase.setTransactionSuccessful();//设置事务成功
        } catch (Exception e){
            result = false;
            e.printStackTrace();
        }finally {
            mSQLiteDatabase.endTransaction();//结束事务
        }
        Logger.e("traceuser2", "数据插入结束，当前时间：" + new Date());
        return result;
    }

    public TVideoAdInfo queryDataByVidAD(int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Only these five columns are fetched; convertToNode finds columns by name, so it works on
        // this projection without _id.
        String column[] = {"iVidAd", "videoWifiUrl",
                "actionUrl", "iAction", "iSecond"};
        String selection = "iVidAd" + "=?";
        String args[] = new String[]{vid + ""};
        Cursor cursor = null;
        TVideoAdInfo data = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, column, selection, args, null, null, null);
            if (cursor != null) {
                // If several rows share the vid, only the first one returned is converted; with no
                // match, or on an exception, the method returns null.
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    data = convertToNode(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }


    private String isContain(TVideoAdInfo data) {
        String key = "";

        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String columns[] = {"_id"};
        String selection = "iVidAd" + "=?";
        // The int key is passed as a string argument, and the INTEGER affinity of iVidAd lets "7"
        // match a stored 7.
        String args[] = new String[]{data.iVidAd + ""};
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, args, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    // _id is read as a string so that an empty string can stand for not found;
                    // only the first matching row's id is returned.
                    key = cursor.getString(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return key;
    }


    private TVideoAdInfo convertToNode(Cursor cursor) {
        TVideoAdInfo data = new TVideoAdInfo();
        // Indexes are looked up by column name, so the cursor must include all five columns.
        data.iVidAd = cursor.getInt(cursor.getColumnIndex("iVidAd"));
        data.actionUrl = cursor.getString(cursor.getColumnIndex("actionUrl"));
        data.videoWifiUrl = cursor.getString(cursor.getColumnIndex("videoWifiUrl"));
        data.iAction = cursor.getInt(cursor.getColumnIndex("iAction"));
        data.iSecond = cursor.getInt(cursor.getColumnIndex("iSecond"));
        return data;
    }

    private ContentValues parseContentValues(TVideoAdInfo tVideoAdInfo) {
        ContentValues values = new ContentValues();
        // _id is left out so SQLite assigns it on insert, and update keeps the row's existing _id.
        values.put("iVidAd", tVideoAdInfo.iVidAd);
        values.put("actionUrl", tVideoAdInfo.actionUrl);
        values.put("videoWifiUrl", tVideoAdInfo.videoWifiUrl);
        values.put("iAction", tVideoAdInfo.iAction);
        values.put("iSecond", tVideoAdInfo.iSecond);
        return values;
    }

    private void update(String key, TVideoAdInfo tVideoAdInfo) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        // Targets only the row that isContain found, by its primary key.
        String whereClause = "_id=?";
        String[] whereArgs = {key};
        mSQLiteDatabase.update(TABLE_NAME, parseContentValues(tVideoAdInfo), whereClause, whereArgs);
    }


}
