/*
 * Keeps a local SQLite record of played videos, with one row per cid and vid pair holding the last
 * play position and the time it was saved. Each public method opens the writable database on first
 * need and keeps it in the shared field, so calls can come in any order after construction. insert
 * looks the pair up first, then either adds a full row or refreshes only the position and time of
 * the existing one. Readers return the recent history list, a single position, or the latest video
 * of a cid, and deletes work per cid or on the whole table. Schema creation and the one supported
 * version step run through the SQLiteOpenHelper callbacks.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 存放视频播放历史记录的SQLITE
 */

public class VideoPlayHistorySQLiteOpenHelper extends SQLiteOpenHelper{
    public static final String TAG = "VideoPlayHistorySQLiteOpenHelper";
    /**
     * 视频播放历史记录的表名
     */
    public static final String TABLE_NAME = "video_player_history2";
    /**
     * Opened lazily by whichever method runs first and then reused by all the others; it stays
     * null until then, which is why every method checks it before use.
     */
    public SQLiteDatabase mSQLiteDatabase;
    /**
     * Used as the schema version by the shorter constructors; raising it makes the framework call
     * onUpgrade with the stored and the new version on the next open.
     */
    public static final int GROUP_VERSION = 2;

    /**
     * @description: video_player_history的字段名称
     */
    public static class VideoPlayHistoryColumns implements BaseColumns {
        // 用户播放的vid
        public static final String VIDEO_VID = "video_vid";
        /**
         * Paired with the vid to identify one row; the history list, removeHistory and
         * getLastPlayEpisodeAndPosition select or group by this column alone.
         */
        public static final String VIDEO_CID = "video_cid";
        // 历史记录更新时间
        public static final String HISTORY_UPDATE_TIME = "history_update_time";
        // 视频类型
        public static final String HISTORY_TAG = "video_tag";
        // 封面地址
        public static final String HISTORY_COVER_URL = "cover_url";
        // 节目标题
        public static final String HISTORY_TITLE = "title";
        /**
         * Stored and read back as text next to the title; update never writes it.
         */
        public static final String HISTORY_SUB_TITLE = "sub_title";
        // 最后一集的集数
        public static final String HISTORY_EPISODE = "episode";
        // 最后一集的时长
        public static final String HISTORY_DURATION = "duration";
        // 最后一次更新所使用的用户id
        public static final String HISTORY_ACCOUNT_ID = "account_id";
        // 是否联动或单独设置wifi下播放
        public static final String HISTORY_WIFI_ALONE = "wifi_alone";
        // 扩展字段
        public static final String HISTORY_EXTRA = "extra";
        /**
         * 最后播放位置
         */
        public static final String LAST_PLAY_POSITION = "last_play_position";
    }

    /**
     * The database file name is the same string as the table name, and the version is
     * GROUP_VERSION.
     */
    public VideoPlayHistorySQLiteOpenHelper(Context context) {

        this(context, TABLE_NAME);
    }

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public VideoPlayHistorySQLiteOpenHelper(Context context, String name,
                                            SQLiteDatabase.CursorFactory factory, int version) {
        // No database is opened here; the framework opens it, and runs onCreate or onUpgrade, on
        // the first getWritableDatabase call.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a database file with no schema yet, so a fresh install gets the full
        // current column set at once without going through onUpgrade.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other version pair leaves the table as it is,
        // while the framework still records the new version.
        if(oldVersion == 1 && newVersion == 2){
            // 删除数据
            db.execSQL(String.format("delete from %s", TABLE_NAME));
            // 修改表结构；
            onUpgrade2(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS turns a second call on an existing table into a no-op rather than an
        // error.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                VideoPlayHistoryColumns.VIDEO_VID + " INTEGER, " +
                VideoPlayHistoryColumns.VIDEO_CID + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_UPDATE_TIME + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_TAG + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_COVER_URL + " TEXT, " +
                VideoPlayHistoryColumns.HISTORY_TITLE  + " TEXT, " +
                VideoPlayHistoryColumns.HISTORY_SUB_TITLE + " TEXT, " +
                VideoPlayHistoryColumns.HISTORY_EPISODE + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_DURATION + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_ACCOUNT_ID + " TEXT, " +
                VideoPlayHistoryColumns.HISTORY_WIFI_ALONE + " INTEGER, " +
                VideoPlayHistoryColumns.HISTORY_EXTRA + " TEXT, " +

                VideoPlayHistoryColumns.LAST_PLAY_POSITION + " INTEGER)";
        db.execSQL(sql);
    }

    /**
     * vid存在直接更新，否则插入
     */
    public void insert(VideoPlayHistoryBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        // 判断是否存在
        String contain = isContain(bean);
        // An empty string covers both no match and a failed lookup, and either way a new row is
        // inserted. For example, saving cid 7 and vid 3 twice adds a row the first time, and the
        // second call only moves that row's position and time.
        if (TextUtils.isEmpty(contain)) {
            ContentValues values = new ContentValues();
            values.put(VideoPlayHistoryColumns.VIDEO_CID, bean.getCid());
            values.put(VideoPlayHistoryColumns.VIDEO_VID, bean.getVid());
            values.put(VideoPlayHistoryColumns.LAST_PLAY_POSITION, bean.getLastPlayPosition());
            // The time is taken here rather than from the bean, so the order of the history list
            // follows when each row was saved.
            values.put(VideoPlayHistoryColumns.HISTORY_UPDATE_TIME, System.currentTimeMillis());
            values.put(VideoPlayHistoryColumns.HISTORY_TAG, bean.getTag());
            values.put(VideoPlayHistoryColumns.HISTORY_COVER_URL, bean.getCoverUrl());
            values.put(VideoPlayHistoryColumns.HISTORY_TITLE, bean.getTitle());
            values.put(VideoPlayHistoryColumns.HISTORY_SUB_TITLE, bean.getSubTitle());
            values.put(VideoPlayHistoryColumns.HISTORY_EPISODE, bean.getEpisode());
            values.put(VideoPlayHistoryColumns.HISTORY_DURATION, bean.getDuration());
            values.put(VideoPlayHistoryColumns.HISTORY_ACCOUNT_ID, bean.getmAccountId());
            // SQLite stores the boolean as 1 or 0, and getVideoPlayHistory turns it back into true
            // only for 1.
            values.put(VideoPlayHistoryColumns.HISTORY_WIFI_ALONE, bean.isWifiAlone());
            values.put(VideoPlayHistoryColumns.HISTORY_EXTRA, bean.getExtra());

            mSQLiteDatabase.insert(TABLE_NAME, null, values);
        } else {
            update(contain, bean);
        }
    }

    /**
     * 根据_id更新数据
     *
     * @param _id
     * @param bean
     */
    private void update(String _id, VideoPlayHistoryBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // The row is matched by the _id that isContain returned; only position and update time are
        // written, so title, cover, tag and the other fields keep the values from the first
        // insert.
        String[] whereArgs = {_id};
        ContentValues values = new ContentValues();
        values.put(VideoPlayHistoryColumns.LAST_PLAY_POSITION, bean.getLastPlayPosition());
        values.put(VideoPlayHistoryColumns.HISTORY_UPDATE_TIME, System.currentTimeMillis());
        mSQLiteDatabase.update(TABLE_NAME, values, VideoPlayHistoryColumns._ID + "=?", whereArgs);
    }

    /**
     * @return : 存在该cid和vid的记录时返回其_id，否则返回空字符串
     */
    private String isContain(VideoPlayHistoryBean bean) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] columns = {VideoPlayHistoryColumns._ID};
        // Both ints are passed as strings; the INTEGER column affinity converts them for the
        // comparison, so "7" matches a stored 7.
        String[] selectionArgs = {bean.getCid() + "", bean.getVid() + ""};
        String selection = VideoPlayHistoryColumns.VIDEO_CID + "=? AND " + VideoPlayHistoryColumns.VIDEO_VID + "=?";
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            // If several rows share the pair, the first one the query returns is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // The _id is read as a string so that update can pass it straight into its
                // whereArgs.
                return cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached when the query throws, since the catch only prints the trace.
        return "";
    }

    /**
     * Returns at most 50 entries built from the latest saved row of each cid, newest first.
     */
    public List<VideoPlayHistoryBean> getVideoPlayHistory() {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoPlayHistoryBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Inner query: the newest update time within each cid group.
            String rawQuery = sb.append("select MAX(" + VideoPlayHistoryColumns.HISTORY_UPDATE_TIME + ") from " + TABLE_NAME )
                    .append(" group by " + VideoPlayHistoryColumns.VIDEO_CID).toString();
            // The outer query keeps the rows whose update time equals one of those group maxima,
            // sorts them newest first and caps them at 50. For example, rows for cid 7 at times
            // 100 and 200 and for cid 9 at 150 give the maxima {200, 150}, so the list holds cid
            // 7's row at 200 and then cid 9's row at 150.
            String sql = "select * from " + TABLE_NAME
                    + " where " + VideoPlayHistoryColumns.HISTORY_UPDATE_TIME  + " in ( " + rawQuery + " )order by " + VideoPlayHistoryColumns.HISTORY_UPDATE_TIME + " desc limit 50";
            cursor = mSQLiteDatabase.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                VideoPlayHistoryBean bean = new VideoPlayHistoryBean();
                bean.setCid(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.VIDEO_CID)));
                bean.setVid(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.VIDEO_VID)));

                bean.setLastPlayPosition(cursor.getLong(cursor.getColumnIndex(VideoPlayHistoryColumns.LAST_PLAY_POSITION)));
                bean.setEpisode(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_EPISODE)));
                bean.setAccountId(cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_ACCOUNT_ID)));
                bean.setTag(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_TAG)));
                bean.setCoverUrl(cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_COVER_URL)));
                bean.setDuration(cursor.getLong(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_DURATION)));
                int i = cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_WIFI_ALONE));
                bean.setIsWifiAlone(i == 1);
                bean.setExtra(cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_EXTRA)));
                bean.setTitle(cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_TITLE)));
                bean.setSubTitle(cursor.getString(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_SUB_TITLE)));

                bean.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex(VideoPlayHistoryColumns.HISTORY_UPDATE_TIME)));
                // 类型为64和16的记录不显示
                if(bean.getTag() != 64 && bean.getTag() != 16) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // On an exception the list still returns whatever rows were read before the failure.
            e.printStackTrace();
        }finally{
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * 删除全部的历史数据
     */
    public void clearAllHistory() {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Every row is removed but the table stays, and the AUTOINCREMENT counter is not reset, so
        // new _id values keep rising.
        String sql = String.format("delete from %s", TABLE_NAME);

        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * 获取指定视频的最后播放位置
     * @param cid 专辑ID
     * @param vid 视频ID
     * @return 最后播放位置
     */
    public long getLastPlayPosition(int cid, int vid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] columns = {VideoPlayHistoryColumns.LAST_PLAY_POSITION};
        String[] selectionArgs = {cid + "",vid + ""};
        String selection = VideoPlayHistoryColumns.VIDEO_CID + "=? AND " + VideoPlayHistoryColumns.VIDEO_VID + "=?";
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            // Once insert has run, at most one row exists per pair, so the first row is the only
            // candidate.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                return cursor.getLong(cursor.getColumnIndex(VideoPlayHistoryColumns.LAST_PLAY_POSITION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 0 is returned both when no row matches and when the query fails, so a caller cannot tell
        // a missing record from a saved position of zero.
        return 0;
    }

    // 从 1到2 修改表
    private void onUpgrade2(SQLiteDatabase db) {

        try {
            // All nine ALTER statements share one transaction, which nests inside the one the
            // framework opens around onUpgrade; setTransactionSuccessful marks the work for commit
            // when endTransaction runs.
            db.beginTransaction();
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_TAG + " INTEGER ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_COVER_URL + " TEXT ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_TITLE + " TEXT ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_SUB_TITLE + " TEXT ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_EPISODE + " INTEGER ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_DURATION + " INTEGER ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_ACCOUNT_ID + " TEXT ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_WIFI_ALONE + " INTEGER ");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
                    + VideoPlayHistoryColumns.HISTORY_EXTRA + " TEXT ");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据cid删除历史记录
     * @param vid 视频ID（未使用）
     * @param cid 专辑ID
     */
    public void removeHistory(int vid, int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] whereArgs = {cid + ""};
        // Every row of the cid is removed, whatever vid each row holds.
        mSQLiteDatabase.delete(TABLE_NAME, VideoPlayHistoryColumns.VIDEO_CID + "=? ", whereArgs);
    }

    /**
     * 获取最后播放的集数和集数位置
     * @param cid 专辑ID
     * @return VideoPlayHistoryBean播放记录对象
     */
    public VideoPlayHistoryBean getLastPlayEpisodeAndPosition(int cid) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] columns = {VideoPlayHistoryColumns.VIDEO_CID, VideoPlayHistoryColumns.VIDEO_VID, VideoPlayHistoryColumns.LAST_PLAY_POSITION};
        String[] selectionArgs = {cid + ""};
        String selection = VideoPlayHistoryColumns.VIDEO_CID + "=?";
        Cursor cursor = null;
        try {
            // Sorting by update time in descending order makes the first row the most recently
            // saved video of that cid.
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, null, null, VideoPlayHistoryColumns
                    .HISTORY_UPDATE_TIME + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                // Only cid, vid and position are read into the bean; its other fields are not set
                // here.
                VideoPlayHistoryBean bean = new VideoPlayHistoryBean();
                bean.setCid(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.VIDEO_CID)));
                bean.setVid(cursor.getInt(cursor.getColumnIndex(VideoPlayHistoryColumns.VIDEO_VID)));
                bean.setLastPlayPosition(cursor.getLong(cursor.getColumnIndex(VideoPlayHistoryColumns.LAST_PLAY_POSITION)));
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null means the cid has no history or the query failed.
        return null;
    }
}
