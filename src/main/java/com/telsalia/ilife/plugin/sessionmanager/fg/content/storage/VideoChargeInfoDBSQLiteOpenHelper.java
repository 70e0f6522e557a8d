/*
 * Keeps one charge status per pair of account id and cid, in a SQLite table that has its own
 * database. Callers write through insertOrUpdate, which asks isContain for the row id of the pair
 * and then either inserts a fresh row or rewrites that row. Reads go through
 * queryDataByAccountIdAndCid. All methods share one writable database handle that the first call
 * opens and later calls reuse, and a failed lookup is printed and treated as no match.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import unnamed.VideoChargeInfoBean;

public class VideoChargeInfoDBSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "VideoChargeInfoDBSQLiteOpenHelper";
    public static final String TABLE_NAME = "video_charge_info";
    /**
     * Opened by whichever method runs first, then reused; each method checks it for null before
     * use, so any of them can be called first.
     */
    private SQLiteDatabase mSQLiteDatabase;
    private static final int GROUP_VERSION = 1;

    public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    /**
     * Uses the TABLE_NAME string as the database file name and GROUP_VERSION 1 as the schema
     * version.
     */
    public VideoChargeInfoDBSQLiteOpenHelper(Context context) {
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds the table. cid and
        // account_id together identify a record but have no unique constraint, so one row per pair
        // holds only because insertOrUpdate looks first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cid INTEGER, "
                + "charge_status INTEGER, "
                + "account_id TEXT, "
                + "extra1 TEXT, "
                + "extra2 TEXT, "
                + "extra3 TEXT, "
                + "extra4 TEXT)");
    }

    /**
     * A version change leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public void insertOrUpdate(VideoChargeInfoBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        // An empty id means either that no row exists for this cid and account id or that the
        // lookup threw; in both cases a new row is inserted.
        String id = isContain(bean);
        if (TextUtils.isEmpty(id)) {
            mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(bean));
        } else {
            update(id, bean);
        }
    }

    public VideoChargeInfoBean queryDataByAccountIdAndCid(int cid, String account_id) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        Cursor cursor = null;
        VideoChargeInfoBean bean = null;
        try {
            // Arguments bind in the order of the where clause: account id first, then cid as text,
            // so cid 7 binds as "7".
            cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE_NAME + " where account_id =? AND cid=?"
            , new String[] {account_id, cid + ""});

            // There is no ORDER BY, so if several rows share the pair, whichever comes first is
            // returned; with no rows, bean stays null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                bean = convertToNode(cursor);
            }
        } catch (Exception e) {
            // A failing query is printed, and the method returns null, the same as no match.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }


    private String isContain(VideoChargeInfoBean node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String[] columns = new String[] {
                "_id",
        };
        // The unary plus and concatenation turn cid into its decimal text, so 42 becomes "42",
        // bound in the same order as the where clause.
        String[] selectionArgs = new String[] {
                +node.cid + "", node.accountId
        };
        Cursor cursor = null;
        String id = "";
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "cid=? AND account_id=?", selectionArgs, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // _id is read as text so that an empty string can stand for not found; update
                // passes it straight back as its where argument.
                id = cursor.getString(cursor.getColumnIndex("_id"));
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

    private int update(String id, VideoChargeInfoBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String[] args = new String[] {
                id
        };
        // Returns the number of rows changed, which insertOrUpdate does not use.
        return mSQLiteDatabase.update(TABLE_NAME, parseContentValues(bean), "_id=?", args);
    }

    /**
     * Fills only cid, charge_status and account_id. Insert and update use the same values, so an
     * update rewrites all three.
     */
    private ContentValues parseContentValues(VideoChargeInfoBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("cid", bean.cid);
        cv.put("charge_status", bean.chargeStatus);
        cv.put("account_id", bean.accountId);
        return cv;
    }

    /**
     * Expects the cursor to be positioned on a row already; the bean does not receive the _id.
     */
    private VideoChargeInfoBean convertToNode(Cursor cursor) {
        VideoChargeInfoBean bean = new VideoChargeInfoBean();
        bean.cid = cursor.getInt(cursor.getColumnIndex("cid"));
        bean.chargeStatus = cursor.getInt(cursor.getColumnIndex("charge_status"));
        bean.accountId = cursor.getString(cursor.getColumnIndex("account_id"));
        return bean;
    }
}
