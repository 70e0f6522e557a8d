/*
 * Keeps VideoNode records in a SQLite table named video_node_2, opened through SQLiteOpenHelper,
 * and looks them up by vid or by cid. The default constructor uses that same name for the database
 * file and version 2 for the schema. A single SQLiteDatabase handle is opened lazily by the first
 * data call and shared by every method after it. Writes are built by parseContentValues and reads
 * are decoded by convertToNode, both by column name and both skipping _id. Replacing the table
 * from a list, upserting one node by vid, and rebuilding the table on schema changes are the only
 * ways rows are written or discarded.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Logger;
import unnamed.VideoNode;

public class TVideoNodeDBSQLiteOpenHelper2 extends SQLiteOpenHelper {
    private static final String TAG = "TVideoNodeDBSQLiteOpenHelper";
    /**
     * Used both as the table name and, by the one-argument constructor, as the database file name.
     */
    public static final String TABLE_NAME = "video_node_2";
    /**
     * Default schema version; it is also the only target version for which onUpgrade rebuilds the
     * table.
     */
    private static final int GROUP_VERSION = 2;

    /**
     * The shorter constructors fill in a null cursor factory, version 2 and TABLE_NAME, in that
     * chain.
     */
    public TVideoNodeDBSQLiteOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public TVideoNodeDBSQLiteOpenHelper2(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public TVideoNodeDBSQLiteOpenHelper2(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public TVideoNodeDBSQLiteOpenHelper2(Context context) {
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // Columns are always read and written by name, so their order here does not matter.
        // AUTOINCREMENT means the ids of deleted rows are never handed out again.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "vid INTEGER, " +
                "cid INTEGER, " +
                "epiSode INTEGER, " +
                "title TEXT, " +
                "desc TEXT, " +
                "pictureUrl TEXT, " +
                "videoWifiUrl TEXT, " +
                "videoCrgtUrl TEXT, " +
                "videotThirdUrl TEXT, " +
                "timeLong INTEGER, " +
                "safeCrgt INTEGER, " +
                "safeThird INTEGER, " +
                "size INTEGER, " +
                "safe INTEGER" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from 1 to 2 drops every row; an upgrade to any version other than 2 keeps the
        // table as it is.
        if (newVersion == GROUP_VERSION) {
            db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
            createTable(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Replaces the platform default, which throws on downgrade, with an empty rebuild of the
        // table.
        db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
        createTable(db);
    }


    /**
     * Cached writable handle. Each method opens it if it is still null, so any of them may be
     * called first.
     */
    private SQLiteDatabase mSQLiteDatabase;

    //插入数据时，先删除数据表中所有数据，再重新写入
    public boolean insert(List<VideoNode> list) {
        boolean flag = true;
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Executed outside the transaction that follows, so it commits immediately. A rollback of
        // the inserts cannot bring the old rows back.
        mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);
        try {
            mSQLiteDatabase.beginTransaction();
            // list.size() is inside the try, so a null list ends as a caught exception and a false
            // result, after the delete has already run.
            for (int i = 0; i < list.size(); i++) {
                VideoNode node = list.get(i);
                // A row that fails makes insert return -1 rather than throw; the loop goes on, and
                // flag stays true.
                mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            // Rolls back every insert of this call unless setTransactionSuccessful was reached.
            mSQLiteDatabase.endTransaction();
        }
        Logger.e("dbtrace1201", "222数据插入结束，当前时间：" + new Date());
        return flag;
    }

    public void insert(final VideoNode node) {

        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        // An empty result means no row carries this vid, or the lookup failed, so a new row is
        // inserted; a non-empty _id selects the row to overwrite.
        String id = isContain(node);
        if (TextUtils.isEmpty(id)) {
            // The return value is the new _id, or -1 on failure.
            long xd = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
            Logger.e(TAG, "VideoPlayHistoryStore insert = " + xd);
        } else {
            Logger.e(TAG, "VideoPlayHistoryStore update");
            update(id, node);
        }
    }


    private void update(String _id, VideoNode node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] args = new String[]{_id};
        // Matches on _id, so exactly the row found by isContain is changed; other rows with the
        // same vid stay as they were.
        mSQLiteDatabase.update(TABLE_NAME, parseContentValues(node), BaseColumns._ID + "=?", args);
    }


    /**
     * Gives the _id text of the first row with the node's vid. It returns an empty string when the
     * cursor is empty or the query throws.
     */
    private String isContain(final VideoNode node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] projection = {BaseColumns._ID};
        String selection = "vid=?";
        // The vid is passed as a string; INTEGER column affinity makes, for example, "7" equal a
        // stored 7.
        String[] selectionArgs = {node.vid + ""};
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    return "";
                }
                cursor.moveToNext();
                return cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path out of the try, including both early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }


    /**
     * Returns a node built from the first matching row. The result is null if no row has this vid
     * or the query throws.
     */
    public VideoNode queryDataByVid(int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // convertToNode finds its columns by name, so dropping any of these fourteen would break
        // decoding.
        String[] projection = {"vid", "cid", "epiSode", "title", "desc", "pictureUrl", "videoWifiUrl", "videoCrgtUrl",
                "videotThirdUrl", "timeLong", "size", "safe", "safeCrgt", "safeThird"};
        String selection = "vid=?";
        String[] selectionArgs = {vid + ""};
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    return null;
                }
                cursor.moveToNext();
                return convertToNode(cursor);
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
     * Builds one node per row with this cid, in no guaranteed order. Nothing found or a failed
     * query gives an empty list, and a conversion error midway returns the nodes built before it.
     */
    public List<VideoNode> queryDataByCid(int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] projection = {"vid", "cid", "epiSode", "title", "desc", "pictureUrl","videoWifiUrl", "videoCrgtUrl",
                "videotThirdUrl", "timeLong", "size", "safe", "safeCrgt", "safeThird"};
        String selection = "cid=?";
        String[] selectionArgs = {cid + ""};
        Cursor cursor = null;
        List<VideoNode> list = new ArrayList<>();
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            if (cursor != null)
            {
                if (cursor.getCount() <= 0) {
                    return list;
                }
                while (cursor.moveToNext()) {
                    VideoNode node = convertToNode(cursor);
                    list.add(node);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;

    }

    /**
     * Fills a new node from the cursor's current position only; the caller must have moved the
     * cursor onto a row first.
     */
    private VideoNode convertToNode(Cursor cursor) {
        VideoNode node = new VideoNode();
        node.cid = cursor.getInt(cursor.getColumnIndex("cid"));
        node.vid = cursor.getInt(cursor.getColumnIndex("vid"));
        node.epiSode = cursor.getInt(cursor.getColumnIndex("epiSode"));
        node.title = cursor.getString(cursor.getColumnIndex("title"));
        node.desc = cursor.getString(cursor.getColumnIndex("desc"));
        node.pictureUrl = cursor.getString(cursor.getColumnIndex("pictureUrl"));
        node.videoWifiUrl = cursor.getString(cursor.getColumnIndex("videoWifiUrl"));
        node.videoCrgtUrl = cursor.getString(cursor.getColumnIndex("videoCrgtUrl"));
        node.videotThirdUrl = cursor.getString(cursor.getColumnIndex("videotThirdUrl"));
        node.timeLong = cursor.getInt(cursor.getColumnIndex("timeLong"));
        node.size = cursor.getInt(cursor.getColumnIndex("size"));
        node.safe = cursor.getInt(cursor.getColumnIndex("safe"));
        node.safeCrgt = cursor.getInt(cursor.getColumnIndex("safeCrgt"));
        node.safeThird = cursor.getInt(cursor.getColumnIndex("safeThird"));
        return node;
    }

    /**
     * _id is never put, so inserts receive a new auto-increment id and updates leave the key
     * unchanged.
     */
    private ContentValues parseContentValues(VideoNode node) {
        ContentValues values = new ContentValues();
        values.put("cid", node.cid);
        values.put("vid", node.vid);
        values.put("epiSode", node.epiSode);
        values.put("title", node.title);
        values.put("desc", node.desc);
        values.put("pictureUrl", node.pictureUrl);
        values.put("videoWifiUrl", node.videoWifiUrl);
        values.put("videoCrgtUrl", node.videoCrgtUrl);
        values.put("videotThirdUrl", node.videotThirdUrl);
        values.put("timeLong", node.timeLong);
        values.put("size", node.size);
        values.put("safe", node.safe);
        values.put("safeCrgt", node.safeCrgt);
        values.put("safeThird", node.safeThird);
        return values;
    }

}
