/*
 * Stores VideoNode objects as rows of one SQLite table, video_node, through the platform's
 * SQLiteOpenHelper, and reads them back by vid or by cid. Every data method opens the writable
 * database on first use and caches it in mSQLiteDatabase, so all later calls share that
 * connection. Writes go through parseContentValues and reads through convertToNode, which map the
 * same fourteen columns by name; the auto-increment _id is never copied into or out of a node. The
 * list insert replaces the whole table, while the single-node insert updates the first row with a
 * matching vid or adds a new one. A downgrade, or an upgrade to version 2, drops and recreates the
 * table and discards its rows.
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

public class TVideoNodeDBSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "TVideoNodeDBSQLiteOpenHelper";
    /**
     * Serves as the table name and, through the one-argument constructor, also as the database
     * file name.
     */
    public static final String TABLE_NAME = "video_node";
    /**
     * Version used when a caller gives none; onUpgrade rebuilds the table only when the requested
     * version equals this value.
     */
    private static final int GROUP_VERSION = 2;

    /**
     * The other constructors chain into this one with a null cursor factory, then version 2, then
     * TABLE_NAME as the file name.
     */
    public TVideoNodeDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public TVideoNodeDBSQLiteOpenHelper(Context context) {
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run from onCreate and from the rebuild paths without failing.
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so ids keep growing
        // after each full-table delete.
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
                "size INTEGER, " +
                "safeCrgt INTEGER, " +
                "safeThird INTEGER, " +
                "safe INTEGER" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any other target version leaves the table and its rows untouched. For example, going
        // from 1 to 2 wipes the rows, while going from 2 to 3 changes nothing.
        if (newVersion == GROUP_VERSION) {
            db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
            createTable(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The platform's default onDowngrade throws. Here the table is rebuilt empty instead.
        db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
        createTable(db);
    }


    /**
     * Opened lazily by whichever data method runs first and reused by every later call.
     */
    private SQLiteDatabase mSQLiteDatabase;

    //插入数据时，先删除数据表中所有数据，再重新写入
    public boolean insert(List<VideoNode> list) {
        boolean flag = true;
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // This delete runs before beginTransaction, so it commits on its own. If the inserts below
        // roll back, the table is left empty rather than keeping its previous rows.
        mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);
        try {
            mSQLiteDatabase.beginTransaction();
            // A null list throws inside the try, so it is caught and reported as false after the
            // table has already been emptied.
            for (int i = 0; i < list.size(); i++) {
                VideoNode node = list.get(i);
                // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing.
                // Such a row is skipped, and the method can still return true.
                mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise every row inserted
            // in this call is rolled back.
            mSQLiteDatabase.endTransaction();
        }
        Logger.e("dbtrace1201", "222数据插入结束，当前时间：" + new Date());
        return flag;
    }

    public void insert(final VideoNode node) {

        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        // Upsert keyed on vid. An empty id means no row had this vid, or the lookup threw, so a
        // new row is added; otherwise that row is overwritten in place.
        String id = isContain(node);
        if (TextUtils.isEmpty(id)) {
            // xd is the new row's _id, or -1 if the insert failed.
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
        // All fourteen data columns are overwritten while the row keeps its _id.
        mSQLiteDatabase.update(TABLE_NAME, parseContentValues(node), BaseColumns._ID + "=?", args);
    }


    /**
     * Returns the _id, as text, of the first row whose vid matches, or an empty string when none
     * matches or the query throws. When several rows share a vid, as a list insert with repeated
     * vids allows, only the first row the cursor yields is found.
     */
    private String isContain(final VideoNode node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] projection = {BaseColumns._ID};
        String selection = "vid=?";
        // The vid is bound as text, and the column's INTEGER affinity converts it back, so the
        // argument "42" still matches a stored 42.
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
            // Runs on every exit, including the early return, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }


    /**
     * Returns the first row with this vid as a node, or null when there is none or the query
     * throws.
     */
    public VideoNode queryDataByVid(int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // convertToNode looks each of these names up, so all fourteen must stay in the projection;
        // _id is not needed.
        String[] projection = {"vid", "cid", "epiSode", "title", "desc", "pictureUrl", "videoWifiUrl", "videoCrgtUrl", "videotThirdUrl", "timeLong", "size", "safe", "safeCrgt", "safeThird"};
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
     * Collects every row with this cid in whatever order SQLite yields them, since no ORDER BY is
     * given. The list is empty when nothing matches or the query fails, and it holds only the rows
     * read so far if a conversion throws midway.
     */
    public List<VideoNode> queryDataByCid(int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] projection = {"vid", "cid", "epiSode", "title", "desc", "pictureUrl", "videoWifiUrl", "videoCrgtUrl", "videotThirdUrl", "timeLong", "size", "safe", "safeCrgt", "safeThird"};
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
     * Reads only the cursor's current row, by column name, so it works with any projection that
     * names all these columns, whatever their order.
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
     * Leaves _id out, so an insert gets a fresh auto-increment id and an update keeps the existing
     * one.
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
