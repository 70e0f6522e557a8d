/*
 * Caches course video details (urls, duration, size and the safe flags) keyed by vid, in a SQLite
 * table inside its own database file named after the table. All methods share one writable handle,
 * opened on first use and kept in mSQLiteDatabase. The list insert replaces the whole table in one
 * transaction. The single-node insert finds an existing row by vid through isContain and updates
 * it, or inserts a new one. queryDataByCid returns every node of a course and queryDataByVid the
 * first node for a video, both built through convertToNode. An upgrade to version 2, or any
 * downgrade, drops and recreates the table.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程视频数据数据库相关操作
 *
 */
public class TVideoNodeDBSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the single-row insert messages.
     */
    public static final String TAG = "TVideoNodeDBSQLiteOpenHelper";

    /**
     * 表名
     */
    public static final String TABLE_NAME = "video_node";

    /**
     * 新版本
     */
    public static final int GROUP_VERSION = 2;

    /**
     * SQLiteDatabase
     */
    public SQLiteDatabase mSQLiteDatabase;

    /**
     * 课程视频表字段定义
     */
    public static class TVideoNodeColumns implements BaseColumns {
        /**
         * Column names shared by createTable, parseContentValues, the query projections and
         * convertToNode. A name changed in one place must match in all four, and existing
         * databases keep the old schema until onUpgrade rebuilds the table.
         */
        public final static String VID = "vid";
        public final static String CID = "cid";
        public final static String EPISODE = "epiSode";
        public final static String TITLE = "title";
        public final static String DESC = "desc";
        public final static String PICTURE_URL = "pictureUrl";

        public final static String VIDEO_WIFI_URL = "videoWifiUrl";
        public final static String VIDEO_CRGT_URL = "videoCrgtUrl";
        public final static String VIDEO_THIRD_URL = "videotThirdUrl";

        /**视频时长*/
        public final static String TIME_LONG = "timeLong";
        /**视频大小*/
        public final static String SIZE = "size";
        /**存在解密内容*/
        public final static String SAFE = "safe";
        /**自有的解密*/
        public final static String SAFE_CRGT = "safeCrgt";
        /**第三方的解密*/
        public final static String SAFE_THIRD = "safeThird";
    }

    /**
     * The database file is named after the table, video_node, and is opened at GROUP_VERSION 2.
     */
    public TVideoNodeDBSQLiteOpenHelper(Context context){
        this(context, TABLE_NAME);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 创建表
     * @param db SQLiteDatabase
     */
    private void createTable(SQLiteDatabase db) {
        // There is no unique constraint on vid. The single-row insert keeps one row per vid
        // through isContain, while the batch insert writes every item as given.
        String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                TVideoNodeColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TVideoNodeColumns.VID + " INTEGER, " +
                TVideoNodeColumns.CID + " INTEGER, " +
                TVideoNodeColumns.EPISODE + " INTEGER, " +
                TVideoNodeColumns.TITLE + " TEXT, " +
                TVideoNodeColumns.DESC + " TEXT, " +
                TVideoNodeColumns.PICTURE_URL + " TEXT, " +
                TVideoNodeColumns.VIDEO_WIFI_URL + " TEXT, " +
                TVideoNodeColumns.VIDEO_CRGT_URL + " TEXT, " +
                TVideoNodeColumns.VIDEO_THIRD_URL + " TEXT, " +
                TVideoNodeColumns.TIME_LONG + " INTEGER, " +
                TVideoNodeColumns.SIZE + " INTEGER, " +
                TVideoNodeColumns.SAFE_CRGT + " INTEGER, " +
                TVideoNodeColumns.SAFE_THIRD + " INTEGER, " +
                TVideoNodeColumns.SAFE + " INTEGER)";
        db.execSQL(TABLE_CREATE_SQL);
    }

    /**
     * 根据vid查询已有记录的_id
     * @param tVideoNode TVideoNode
     * @return 存在则返回_id，否则返回空字符串
     */
    private String isContain(TVideoNode tVideoNode) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Stays empty when no row matches or the query throws, which the single-row insert reads
        // as 'not stored yet'.
        String id = "";
        String[] columns = new String[]{TVideoNodeColumns._ID};
        String sel = TVideoNodeColumns.VID + "=?";
        String[] selArgs = new String[]{tVideoNode.vid + ""};
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME,
                    columns,
                    sel,
                    selArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // Only the first row's _id is taken. If the batch insert stored several rows
                    // with this vid, the others are left as they are.
                    cursor.moveToNext();
                    id = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns._ID));
                }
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
     * 将对象转为ContentValues数据
     * @param tVideoNode TVideoNode
     * @return ContentValues
     */
    private ContentValues parseContentValues(TVideoNode tVideoNode) {
        // _id is omitted, so insert lets SQLite assign it, and update keeps the existing one while
        // overwriting all fourteen data columns.
        ContentValues initialValues = new ContentValues();
        initialValues.put(TVideoNodeColumns.CID, tVideoNode.cid);
        initialValues.put(TVideoNodeColumns.VID, tVideoNode.vid);
        initialValues.put(TVideoNodeColumns.EPISODE, tVideoNode.epiSode);
        initialValues.put(TVideoNodeColumns.TITLE, tVideoNode.title);
        initialValues.put(TVideoNodeColumns.DESC, tVideoNode.desc);
        initialValues.put(TVideoNodeColumns.PICTURE_URL, tVideoNode.pictureUrl);
        initialValues.put(TVideoNodeColumns.VIDEO_WIFI_URL, tVideoNode.videoWifiUrl);
        initialValues.put(TVideoNodeColumns.VIDEO_CRGT_URL, tVideoNode.videoCrgtUrl);
        initialValues.put(TVideoNodeColumns.VIDEO_THIRD_URL, tVideoNode.videotThirdUrl);
        initialValues.put(TVideoNodeColumns.TIME_LONG, tVideoNode.timeLong);
        initialValues.put(TVideoNodeColumns.SIZE, tVideoNode.size);
        initialValues.put(TVideoNodeColumns.SAFE, tVideoNode.safe);
        initialValues.put(TVideoNodeColumns.SAFE_CRGT, tVideoNode.safeCrgt);
        initialValues.put(TVideoNodeColumns.SAFE_THIRD, tVideoNode.safeThird);
        return initialValues;
    }

    /**
     * 更新课程视频数据
     * @param id String
     * @param node TVideoNode
     */
    private void update(String id, TVideoNode node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Targets exactly one row, by the _id string from isContain.
        String sel = TVideoNodeColumns._ID + "=?";
        String[] selArgs = new String[]{id};
        ContentValues values = parseContentValues(node);
        mSQLiteDatabase.update(TABLE_NAME, values, sel, selArgs);
    }

    /**
     * 插入课程视频数据——批量操作
     * @param items List<TVideoNode>
     * @return boolean
     */
    public boolean insert(List<TVideoNode> items) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Empties the table before the transaction starts, so after a successful call the table
        // holds exactly the given items and nothing from earlier calls.
        mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);
        boolean result = true;
        try {
            // Wrapping the inserts in one transaction lets them commit together.
            mSQLiteDatabase.beginTransaction();
            // A null list throws inside the try, so the method returns false. An empty list leaves
            // the table empty and returns true.
            for (int i = 0; i < items.size(); i++) {
                TVideoNode node = items.get(i);
                mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
            }
            // Without this mark, endTransaction rolls back every insert made since
            // beginTransaction.
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Runs on success and failure alike, so the transaction is always closed.
            mSQLiteDatabase.endTransaction();
        }
        // Logs the finish time at error level on every call, whatever the result.
        CRGTLog.e("devuser1201", "222数据插入结束，当前时间：" + new Date());
        return result;
    }

    /**
     * 插入课程视频数据——单条操作
     * @param node TVideoNode
     */
    public void insert(TVideoNode node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // 不存在则插入，否则更新已有记录
        String id = isContain(node);
        // Example: vid 7 with no stored row gets a new row, and its row id is logged. If vid 7 is
        // stored under _id 3, row 3 is overwritten with every field of the node, including cid.
        if (TextUtils.isEmpty(id)) {
            long insert = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
            // The logged value is the new row id, or -1 when SQLiteDatabase.insert fails.
            CRGTLog.e(TAG, "VideoPlayHistoryStore insert = " + insert);
        } else {
            CRGTLog.e(TAG, "VideoPlayHistoryStore update");
            update(id, node);
        }
    }

    /**
     * 根据cid查询课程视频数据
     * @param cid 课程id
     * @return List<TVideoNode>
     */
    public List<TVideoNode> queryDataByCid(int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Returned as is, so callers get an empty list, never null, when no row has this cid or
        // the query throws.
        List<TVideoNode> videoNodes = new ArrayList<>();
        Cursor cursor = null;
        // The projection must list every column convertToNode reads; a missing one makes
        // getColumnIndex return -1 and the read fail.
        String[] columns = new String[]{TVideoNodeColumns.VID,
                TVideoNodeColumns.CID,
                TVideoNodeColumns.EPISODE,
                TVideoNodeColumns.TITLE,
                TVideoNodeColumns.DESC,
                TVideoNodeColumns.PICTURE_URL,
                TVideoNodeColumns.VIDEO_WIFI_URL,
                TVideoNodeColumns.VIDEO_CRGT_URL,
                TVideoNodeColumns.VIDEO_THIRD_URL,
                TVideoNodeColumns.TIME_LONG,
                TVideoNodeColumns.SIZE,
                TVideoNodeColumns.SAFE,
                TVideoNodeColumns.SAFE_CRGT,
                TVideoNodeColumns.SAFE_THIRD
        };
        String sel = TVideoNodeColumns.CID + "=?";
        String[] selArgs = new String[]{cid + ""};
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME,
                    columns,
                    sel,
                    selArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // Rows come back in no set order, since the query has no ORDER BY.
                    while (cursor.moveToNext()) {
                        TVideoNode node = convertToNode(cursor);
                        videoNodes.add(node);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoNodes;
    }

    /**
     * 根据vid查询课程视频数据
     * @param vid 视频id
     * @return vid对应课程视频数据
     */
    public TVideoNode queryDataByVid(int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Stays null when no row has this vid or the query throws, so callers must check for null.
        TVideoNode videoNode = null;
        Cursor cursor = null;
        String[] columns = new String[]{TVideoNodeColumns.VID,
                TVideoNodeColumns.CID,
                TVideoNodeColumns.EPISODE,
                TVideoNodeColumns.TITLE,
                TVideoNodeColumns.DESC,
                TVideoNodeColumns.PICTURE_URL,
                TVideoNodeColumns.VIDEO_WIFI_URL,
                TVideoNodeColumns.VIDEO_CRGT_URL,
                TVideoNodeColumns.VIDEO_THIRD_URL,
                TVideoNodeColumns.TIME_LONG,
                TVideoNodeColumns.SIZE,
                TVideoNodeColumns.SAFE,
                TVideoNodeColumns.SAFE_CRGT,
                TVideoNodeColumns.SAFE_THIRD
        };
        String sel = TVideoNodeColumns.VID + "=?";
        String[] selArgs = new String[]{vid + ""};
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME,
                    columns,
                    sel,
                    selArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // Only the first matching row is converted; any further rows with the same vid
                    // are ignored.
                    cursor.moveToNext();
                    videoNode = convertToNode(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoNode;
    }

    /**
     * 将数据库读到的数组转成对象
     * @param cursor cursor
     * @return TVideoNode
     */
    private TVideoNode convertToNode(Cursor cursor) {
        // Reads by column name, so it depends on the projection containing each column, not on the
        // column order. _id is never read into the node.
        TVideoNode node = new TVideoNode();
        node.cid = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.CID));
        node.vid = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.VID));
        node.epiSode = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.EPISODE));
        node.title = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.TITLE));
        node.desc = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.DESC));
        node.pictureUrl = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.PICTURE_URL));
        node.videoWifiUrl = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.VIDEO_WIFI_URL));
        node.videoCrgtUrl = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.VIDEO_CRGT_URL));
        node.videotThirdUrl = cursor.getString(cursor.getColumnIndex(TVideoNodeColumns.VIDEO_THIRD_URL));
        node.timeLong = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.TIME_LONG));
        node.size = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.SIZE));
        node.safe = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.SAFE));
        node.safeCrgt = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.SAFE_CRGT));
        node.safeThird = cursor.getInt(cursor.getColumnIndex(TVideoNodeColumns.SAFE_THIRD));
        return node;
    }


    /**
     * Called once, when the database file is first created; builds the table with the current
     * schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 首次创建数据表
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade whose target is version 2 rebuilds the table, dropping all cached nodes.
        // Any other target version leaves the table untouched, so raising GROUP_VERSION alone does
        // not change the schema.
        switch (newVersion) {
            case 2:
                db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
                createTable(db);
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards every stored node and rebuilds the table empty.
        db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
        // 重新创建数据表
        createTable(db);
    }

}
