/*
 * Keeps per-video play-time records (vid, progress, playSeconds, cid, type, accountId) in one
 * SQLite table, inside a database file that shares the table's name. Each public method and
 * isContain opens the writable database on first use and keeps it in mSQLiteDatabase for later
 * calls. insert asks isContain first and writes only when no identical row exists.
 * getPlayTimeBeans turns every row into a bean through convertToNode, and delete removes rows by
 * vid, accountId and type. A downgrade drops and recreates the table, losing its rows.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.data.bean.VideoPlayTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放总数据——数据库操作相关
 *
 */
public class CRGTVideoPlayTimeSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "video_play_time";

    /**
     * 新版本
     */
    public static final int GROUP_VERSION = 1;

    /**
     * SQLiteDatabase
     */
    public SQLiteDatabase mSQLiteDatabase;

    /**
     * 总播放数据表字段定义
     */
    public static class PlayTimeColumns implements BaseColumns {
        /**
         * Column names used by createTable, parseContentValues, the queries and convertToNode.
         * Renaming one changes the schema, but an existing table keeps its old columns because
         * onCreate does not run again and onUpgrade does nothing.
         */
        public final static String PROGRESS = "progress";
        public final static String VID = "vid";
        public final static String PLAY_SECONDS = "playSeconds";
        public final static String CID = "cid";
        public final static String TYPE = "type";
        public final static String ACCOUNT_ID = "accountId";
    }

    /**
     * Uses TABLE_NAME as the database file name too, so the table lives in a database called
     * video_play_time at GROUP_VERSION.
     */
    public CRGTVideoPlayTimeSQLiteOpenHelper(Context context){
        this(context, TABLE_NAME);
    }

    public CRGTVideoPlayTimeSQLiteOpenHelper(Context context, String name) {
        this(context, name, GROUP_VERSION);
    }

    public CRGTVideoPlayTimeSQLiteOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * SQLiteOpenHelper rejects a version below 1. The database itself is opened later, by the
     * first getWritableDatabase call, not here.
     */
    public CRGTVideoPlayTimeSQLiteOpenHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 创建表
     * @param db SQLiteDatabase
     */
    private void createTable(SQLiteDatabase db) {
        // SQLite assigns _id. accountId is the only TEXT column and may hold NULL, which isContain
        // handles separately.
        String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                PlayTimeColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PlayTimeColumns.VID + " INTEGER, " +
                PlayTimeColumns.PROGRESS + " INTEGER, " +
                PlayTimeColumns.PLAY_SECONDS + " INTEGER, " +
                PlayTimeColumns.CID + " INTEGER, " +
                PlayTimeColumns.TYPE + " INTEGER, " +
                PlayTimeColumns.ACCOUNT_ID + " TEXT)";
        db.execSQL(TABLE_CREATE_SQL);
    }

    /**
     * 判断是否已存在相同的播放总数据
     * @param timeBean PlayTimeBean
     * @return 是否存在
     */
    private boolean isContain(VideoPlayTimeBean timeBean) {
        // The handle is shared with insert, delete and getPlayTimeBeans; once opened, it stays
        // cached in mSQLiteDatabase.
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String[] columns = new String[]{PlayTimeColumns._ID};
        // A row counts as a duplicate when vid, progress, playSeconds, type and accountId all
        // match. cid is not compared.
        String accountId = timeBean.getAccountId();
        // A null accountId needs IS NULL because SQL '=' never matches NULL. Example: vid 12,
        // progress 300, playSeconds 45, type 1 and accountId null give a clause ending 'type=? AND
        // accountId IS NULL', with the four args 12, 300, 45, 1.
        String sel = PlayTimeColumns.VID + "=? AND " + PlayTimeColumns.PROGRESS + "=? AND " + PlayTimeColumns.PLAY_SECONDS + "=? AND " + PlayTimeColumns.TYPE + "=? AND " + PlayTimeColumns.ACCOUNT_ID + (accountId == null ? " IS NULL" : "=?");
        // The argument count must equal the placeholder count: four when accountId is null, five
        // otherwise.
        String[] selArgs = accountId == null
                ? new String[]{timeBean.getVid() + "", timeBean.getProgress() + "", timeBean.getPlaySeconds() + "", timeBean.getType() + ""}
                : new String[]{timeBean.getVid() + "", timeBean.getProgress() + "", timeBean.getPlaySeconds() + "", timeBean.getType() + "", accountId};
        // try-with-resources closes the cursor. Any failure is printed, and the method falls
        // through to false, which lets insert write the row.
        try (Cursor cursor = mSQLiteDatabase.query(TABLE_NAME,
                columns,
                sel,
                selArgs, null, null, null)) {
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将对象转为ContentValues数据
     * @param timeBean PlayTimeBean
     * @return ContentValues
     */
    private ContentValues parseContentValues(VideoPlayTimeBean timeBean) {
        // cid is stored even though isContain ignores it. _id is left out so that SQLite assigns
        // it.
        ContentValues initialValues = new ContentValues();
        initialValues.put(PlayTimeColumns.PROGRESS, timeBean.getProgress());
        initialValues.put(PlayTimeColumns.VID, timeBean.getVid());
        initialValues.put(PlayTimeColumns.PLAY_SECONDS, timeBean.getPlaySeconds());
        initialValues.put(PlayTimeColumns.ACCOUNT_ID, timeBean.getAccountId());
        initialValues.put(PlayTimeColumns.CID, timeBean.getCid());
        initialValues.put(PlayTimeColumns.TYPE, timeBean.getType());
        return initialValues;
    }

    /**
     * 删除对应的总播放数据
     * @param timeBean PlayTimeBean
     */
    public void delete(VideoPlayTimeBean timeBean){
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Matches on vid, accountId and type only, unlike the five-column duplicate test in
        // isContain. One call therefore removes all rows for that video, account and type.
        mSQLiteDatabase.delete(TABLE_NAME, "vid=? AND accountId=? AND type=?", new String[]{timeBean.getVid() + "", timeBean.getAccountId(), timeBean.getType() + ""});
    }

    /**
     * 获取所有播放总数据
     * @return PlayTimeBean
     */
    public List<VideoPlayTimeBean> getPlayTimeBeans() {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        List<VideoPlayTimeBean> videoHistoryList = new ArrayList<>();
        String[] columns = new String[]{PlayTimeColumns.ACCOUNT_ID, PlayTimeColumns.PROGRESS, PlayTimeColumns.PLAY_SECONDS, PlayTimeColumns.VID, PlayTimeColumns.TYPE, PlayTimeColumns.CID};
        // No selection and no ordering: every row comes back in whatever order SQLite returns.
        String sel = null;
        String[] selArgs = null;
        try (Cursor cursor = mSQLiteDatabase.query(TABLE_NAME,
                columns,
                sel,
                selArgs, null, null, null)) {
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    while (cursor.moveToNext()) {
                        VideoPlayTimeBean node = convertToNode(cursor);
                        videoHistoryList.add(node);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and the rows read so far are returned, so callers get a list that
            // may be partial or empty but is never null.
            e.printStackTrace();
        }
        return videoHistoryList;
    }

    /**
     * 将数据库对象转成对象
     * @param cursor cursor
     * @return PlayTimeBean
     */
    private VideoPlayTimeBean convertToNode(Cursor cursor) {
        // Each getColumnIndex lookup relies on the column being in the projection built in
        // getPlayTimeBeans. _id is not read into the bean.
        VideoPlayTimeBean videoPlayHistory = new VideoPlayTimeBean();
        videoPlayHistory.setPlaySeconds(cursor.getLong(cursor.getColumnIndex(PlayTimeColumns.PLAY_SECONDS)));
        videoPlayHistory.setAccountId(cursor.getString(cursor.getColumnIndex(PlayTimeColumns.ACCOUNT_ID)));
        videoPlayHistory.setProgress(cursor.getLong(cursor.getColumnIndex(PlayTimeColumns.PROGRESS)));
        videoPlayHistory.setVid(cursor.getInt(cursor.getColumnIndex(PlayTimeColumns.VID)));
        videoPlayHistory.setCid(cursor.getInt(cursor.getColumnIndex(PlayTimeColumns.CID)));
        videoPlayHistory.setType(cursor.getInt(cursor.getColumnIndex(PlayTimeColumns.TYPE)));
        return videoPlayHistory;
    }

    /**
     * 插入播放总数据
     * @param timeBean PlayTimeBean
     */
    public void insert(VideoPlayTimeBean timeBean){
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        // Duplicate check first, then insert. Example: inserting vid 12, progress 300, playSeconds
        // 45, type 1, account 'a' twice writes one row; changing progress to 310 writes a second
        // row.
        if (!isContain(timeBean)) {
            mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(timeBean));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 首次创建数据表
        createTable(db);
    }

    /**
     * Runs only when the stored version is below the requested one. With GROUP_VERSION at 1, that
     * needs a caller-supplied higher version, and the table is then left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping loses every stored row before the table is rebuilt with the current schema.
        db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
        // 重新创建数据表
        createTable(db);
    }
}
