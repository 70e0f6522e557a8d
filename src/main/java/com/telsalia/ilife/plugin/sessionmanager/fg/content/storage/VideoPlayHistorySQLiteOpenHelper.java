/*
 * Records the last playback position for each pair of cid and vid, along with the time it was
 * saved, in a SQLite table that has its own database. insert asks isContain for the pair's row id,
 * then either adds a row or has update refresh the position and timestamp. Readers either take the
 * most recently saved vid under a cid, with its position, through getLastPlayEpisodeAndPosition,
 * or fetch the position for one known pair. All methods share one writable handle opened by the
 * first call.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoPlayHistoryBean;

public class VideoPlayHistorySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "VideoPlayHistorySQLiteOpenHelper";
    public static final String TABLE_NAME = "video_player_history2";
    /**
     * Opened on first use and then reused by every method.
     */
    private SQLiteDatabase mSQLiteDatabase;
    private static final int GROUP_VERSION = 1;

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    /**
     * The database file takes the TABLE_NAME string as its name, at schema version 1.
     */
    public VideoPlayHistorySQLiteOpenHelper(Context context) {
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // video_cid and video_vid identify a record but have no unique constraint; the lookup in
        // insert keeps one row per pair. history_update_time holds epoch milliseconds and drives
        // the ordering in getLastPlayEpisodeAndPosition.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "video_vid INTEGER, "
                + "video_cid INTEGER, "
                + "history_update_time INTEGER, "
                + "last_play_position INTEGER)");
    }

    /**
     * A version change leaves the table untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public void insert(VideoPlayHistoryBean node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String id = isContain(node);
        // When there is no row for this pair, or the lookup failed, a new row is written with the
        // current time.
        if (TextUtils.isEmpty(id)) {
            ContentValues values = new ContentValues();
            values.put("video_cid", node.getCid());
            values.put("video_vid", node.getVid());
            values.put("last_play_position", node.getLastPlayPosition());
            values.put("history_update_time", System.currentTimeMillis());
            mSQLiteDatabase.insert(TABLE_NAME, null, values);
        } else {
            update(id, node);
        }
    }

    /**
     * cid and vid stay as they are, since they are what matched. Only the position and the
     * timestamp change, which makes this pair the newest under its cid.
     */
    private void update(String _id, VideoPlayHistoryBean node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String[] args = new String[] {
                _id
        };
        ContentValues values = new ContentValues();
        values.put("last_play_position", node.getLastPlayPosition());
        values.put("history_update_time", System.currentTimeMillis());
        mSQLiteDatabase.update(TABLE_NAME, values, "_id=?", args);
    }

    private String isContain(VideoPlayHistoryBean node) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String[] columns = new String[] {
                "_id",
        };
        // Each int becomes its decimal text through the unary plus and concatenation, so cid 12
        // and vid 3 bind as "12" and "3", in the same order as the where clause.
        String[] selectionArgs = new String[] {
                +node.getCid() + "", +node.getVid() + ""
        };
        Cursor cursor = null;
        String _id = "";
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "video_cid=? AND video_vid=?", selectionArgs, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // The row id is kept as text; an empty string means not found or a printed query
                // error.
                _id = cursor.getString(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return _id;
    }

    public VideoPlayHistoryBean getLastPlayEpisodeAndPosition(int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        Cursor cursor = null;
        VideoPlayHistoryBean historyBean = null;
        try {
            String[] columns = new String[] {
                    "video_cid",
                    "video_vid",
                    "last_play_position"
            };
            String[] selectionArgs = new String[] {
                    +cid + ""
            };
            // Sorting newest first makes the first row the most recently saved episode. For
            // example, vid 3 saved at 1000 and vid 5 saved at 2000 under the same cid return vid
            // 5.
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "video_cid=?", selectionArgs, null, null, "history_update_time desc");

            // With no rows for this cid the method returns null; a query that throws is printed
            // and also gives null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                historyBean = new VideoPlayHistoryBean();
                historyBean.setCid(cursor.getInt(cursor.getColumnIndex("video_cid")));
                historyBean.setVid(cursor.getInt(cursor.getColumnIndex("video_vid")));
                historyBean.setLastPlayPosition(cursor.getLong(cursor.getColumnIndex("last_play_position")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return historyBean;
    }


    /**
     * Returns 0 when the pair has no row or the query throws, so a caller cannot tell a saved
     * position of 0 from having no history.
     */
    public long getLastPlayPosition(int cid, int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        Cursor cursor = null;
        long lastPosition = 0;
        try {
            String[] columns = new String[] {
                    "last_play_position"
            };
            String[] selectionArgs = new String[] {
                    +cid + "", +vid + ""
            };
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "video_cid=? AND video_vid=?", selectionArgs, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                lastPosition = cursor.getLong(cursor.getColumnIndex("last_play_position"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastPosition;
    }
}
