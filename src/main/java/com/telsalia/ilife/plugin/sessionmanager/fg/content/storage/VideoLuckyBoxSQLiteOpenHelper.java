/*
 * Accumulates a total video play duration per user id, in a SQLite table that has its own
 * database. insert looks up the user's row through isContain. A new user gets a row holding the
 * given duration; a known user goes to update, which reads the stored total through query and
 * writes the sum back. All methods share one writable database handle that is opened on first use.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoLuckyBoxBean;

public class VideoLuckyBoxSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "VideoLuckyBoxSQLiteOpenHelper";
    public static final String TABLE_NAME = "video_lucky_box";
    /**
     * Opened by the first method that needs it and reused afterwards.
     */
    private SQLiteDatabase mSQLiteDatabase;
    private static final int GROUP_VERSION = 1;

    public VideoLuckyBoxSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public VideoLuckyBoxSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public VideoLuckyBoxSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    /**
     * Names the database file after the TABLE_NAME string, at schema version 1.
     */
    public VideoLuckyBoxSQLiteOpenHelper(Context context) {
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id has no unique constraint; there is one row per user only because insert checks
        // isContain first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, "
                + "video_play_duration INTEGER)");
    }

    /**
     * A version change leaves the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String isContain(String userId) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        Cursor cursor = null;
        String _id = "";
        try {
            String[] columns = new String[] {
                    "_id",
            };
            String[] selectionArgs = new String[] {
                    userId
            };
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "user_id=?", selectionArgs, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // The id comes back as text; an empty string stands for no row, or for a lookup
                // that threw and was printed.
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

    public void insert(VideoLuckyBoxBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String id = isContain(bean.userId);
        // This is the first time for this user, so the duration is stored as given rather than
        // added to anything.
        if (TextUtils.isEmpty(id)) {
            ContentValues values = new ContentValues();
            values.put("user_id", bean.userId);
            values.put("video_play_duration", bean.videoPlayDuration);
            mSQLiteDatabase.insert(TABLE_NAME, null, values);
        } else {
            // The new duration is added to the stored one rather than replacing it.
            update(id, bean.userId, bean.videoPlayDuration);
        }
    }

    private void update(String id, String userId, long duration) {
        // Reads the current total before writing, so a stored 300 plus a duration of 120 leaves
        // 420. If query fails it yields 0, and the row is overwritten with only the new duration.
        long last_duration = query(userId);
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        String[] args = new String[] {
                id
        };
        ContentValues cv = new ContentValues();
        cv.put("video_play_duration", last_duration + duration);
        mSQLiteDatabase.update(TABLE_NAME, cv, "_id=?", args);
    }

    /**
     * Returns the stored total for the user, or 0 when no row exists or the query throws; with no
     * ORDER BY, the first matching row is used.
     */
    public long query(String userId) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        Cursor cursor = null;
        long video_play_durtion = 0;
        try {
            String[] columns = new String[] {
                    "video_play_duration",
            };
            String[] selectionArgs = new String[] {
                    userId
            };
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "user_id=?", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                video_play_durtion = cursor.getLong(cursor.getColumnIndex("video_play_duration"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video_play_durtion;
    }
}
