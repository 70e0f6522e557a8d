/*
 * Stores VideoControl records in one SQLite table and reads them back filtered by cid, tag,
 * esource and bitMap bits, with paging. Each insert and query method first opens the writable
 * database lazily into mSQLiteDatabase, and all later calls reuse that handle. Writes go through
 * parseContentValues and reads through convertToNode, so those two methods and createTable must
 * name the same 26 data columns. insert(List) replaces the whole table in one transaction, while
 * insert(VideoControl) adds or overwrites a single row keyed by cid. Exceptions thrown while a
 * query runs are printed and swallowed, so callers get an empty list, null, zero or an empty id
 * instead.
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

import unnamed.MathUtil;
import unnamed.VideoControl;
import unnamed.Logger;

/**
 * Extends SQLiteOpenHelper so that the framework calls onCreate, onUpgrade or onDowngrade when
 * getWritableDatabase first opens the file, comparing the stored version with the one given to the
 * constructor.
 */
public class TVideoCtrlInfoDBSQLiteOpenHelper2 extends SQLiteOpenHelper {

    /**
     * Used both as the table name and, through the single-argument constructor, as the database
     * file name.
     */
    public static final String TABLE_NAME = "video_ctrl_info_2";
    private static final String TAG = "VideoPlayHistorySQLiteOpenHelper";
    /**
     * Schema version used by the shorter constructors; onUpgrade only rebuilds the table when the
     * target version equals this value.
     */
    private static final int GROUP_VERSION = 3;

    /**
     * Cached writable handle, opened by whichever method runs first and reused for the helper's
     * lifetime; nothing in this class closes it.
     */
    private SQLiteDatabase mSQLiteDatabase;

    /**
     * The superclass constructor does not open the file, so the schema callbacks run later, on the
     * first getWritableDatabase call.
     */
    public TVideoCtrlInfoDBSQLiteOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public TVideoCtrlInfoDBSQLiteOpenHelper2(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursor factory.
        this(context, name, null, version);
    }

    public TVideoCtrlInfoDBSQLiteOpenHelper2(Context context, String name) {
        // Defaults the version to GROUP_VERSION, so a database stored with a lower version is
        // dropped and rebuilt on first open.
        this(context, name, GROUP_VERSION);
    }

    public TVideoCtrlInfoDBSQLiteOpenHelper2(Context context) {
        // Uses TABLE_NAME as the database name, giving a file named video_ctrl_info_2 that holds a
        // table of the same name.
        this(context, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Builds the schema: an AUTOINCREMENT _id plus 26 data columns. IF NOT EXISTS lets it run
     * again without error; onUpgrade and onDowngrade drop the table first so a changed layout
     * takes effect.
     */
    private void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("cid").append(" INTEGER, ");
        sb.append("makeTime").append(" INTEGER, ");
        sb.append("pid").append(" INTEGER, ");
        sb.append("coverPicHzUrl").append(" TEXT, ");
        sb.append("coverPicVtUrl").append(" TEXT,");
        sb.append("desc").append(" TEXT, ");
        sb.append("pictureUrl").append(" TEXT, ");
        sb.append("doubanScore").append(" TEXT, ");
        sb.append("title").append(" TEXT, ");
        sb.append("tagName").append(" TEXT, ");
        sb.append("bitmapName").append(" TEXT, ");
        sb.append("subTitle").append(" TEXT, ");
        sb.append("esource").append(" INTEGER, ");
        sb.append("bitMap").append(" INTEGER, ");
        sb.append("tag").append(" INTEGER, ");
        sb.append("weight").append(" INTEGER, ");
        sb.append("allNum").append(" INTEGER, ");
        sb.append("haveNum").append(" INTEGER, ");
        sb.append("coverPicHzUrl_4G").append(" TEXT, ");
        sb.append("coverPicVtUrl_4G").append(" TEXT, ");
        sb.append("chargeType").append(" INTEGER, ");
        sb.append("payType").append(" INTEGER, ");
        sb.append("price").append(" INTEGER, ");
        sb.append("freeSecond").append(" INTEGER, ");
        sb.append("timeLong").append(" INTEGER, ");
        // igroup stores VideoControl.group; the column name differs from the field, so both
        // mapping methods translate it.
        sb.append("igroup").append(" INTEGER)");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade to any other version leaves the table untouched; an upgrade to version 3
        // drops and rebuilds it, which deletes every stored row.
        if (newVersion == GROUP_VERSION) {
            String upgradeSql = "DROP TABLE  IF EXISTS " + TABLE_NAME;
            db.execSQL(upgradeSql);
            createTable(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overridden because the SQLiteOpenHelper default throws on a downgrade; here the table is
        // rebuilt empty instead.
        String upgradeSql = "DROP TABLE  IF EXISTS " + TABLE_NAME;
        db.execSQL(upgradeSql);
        createTable(db);
    }

    /**
     * Upsert by cid: isContain returns the _id of a row with the same cid, or an empty string when
     * none is found or the lookup failed, and in that case a new row is inserted.
     */
    public void insert(VideoControl videoControl) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }

        String id = isContain(videoControl);
        if (TextUtils.isEmpty(id)) {
            ContentValues values = parseContentValues(videoControl);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, without throwing;
            // _id is left to AUTOINCREMENT because parseContentValues never puts it.
            this.mSQLiteDatabase.insert(TABLE_NAME, null, values);
        } else {
            //如果存在该数据则进行更新
            update(id, videoControl);
        }
    }

    /**
     * Replaces the table's contents with the list, in list order. Returns false only if an
     * exception is thrown inside the try; a null list throws there from list.size() and is caught.
     * Rows that SQLite rejects make insert return -1 and do not change the result. Duplicate cids
     * in the list are all stored, unlike with the single-row insert.
     */
    public boolean insert(List<VideoControl> list) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = this.getWritableDatabase();
        }
        // This DELETE runs before beginTransaction, so it is committed on its own and stays in
        // effect even if the inserts below roll back.
        mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);// 清空表
        boolean isInserted = true;
        try {

            // All inserts share one transaction, so they are committed together in one write
            // instead of one per row.
            mSQLiteDatabase.beginTransaction();
            Logger.e("videodb1201", "准备插入数据，当前时间：" + (new Date()));
            for (int i = 0; i < list.size(); i++) {
                VideoControl videoControl = list.get(i);
                ContentValues values = parseContentValues(videoControl);
                this.mSQLiteDatabase.insert(TABLE_NAME, null, values);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            isInserted = false;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // exception it rolls back every insert made in the loop.
            mSQLiteDatabase.endTransaction();
        }
        Logger.e("videodb1201", "数据插入结束，当前时间：" + (new Date()));

        return isInserted;
    }

    /**
     * Overwrites every data column of the row with this _id; values come from the same
     * parseContentValues as insert, so null string fields in videoControl become NULL in the row.
     */
    private void update(String id, VideoControl videoControl) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        String whereClause = "_id=?";
        String[] whereArgs = {id};
        ContentValues pairs = parseContentValues(videoControl);
        mSQLiteDatabase.update(TABLE_NAME, pairs, whereClause, whereArgs);
    }

    /**
     * Looks up rows by cid and returns the _id of the first one as a string. Returns an empty
     * string, never null, when nothing matches or the query throws; insert(VideoControl) uses
     * TextUtils.isEmpty to tell that case from a found id.
     */
    private String isContain(VideoControl videoControl) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        final String[] columns = new String[]{BaseColumns._ID
        };
        final String selection = "cid=?";
        // cid is bound as a string, for example 42 becomes "42"; SQLite applies the INTEGER
        // affinity of the column to the bound value, so it still matches the stored number.
        final String[] selectionArgs = new String[]{videoControl.cid + ""};
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                // Returns on the first row, so the loop body runs at most once; the finally block
                // still closes the cursor before the value is handed back.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    return id;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    /**
     * Returns the first row with this cid, converted by convertToNode, or null if none exists or
     * the query fails.
     */
    public VideoControl queryDataByCid(int cid) {
        VideoControl videoControl = null;
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }

        // This projection must list every column convertToNode reads; a missing one makes
        // getColumnIndex return -1 and the read throw, which the catch below turns into a null
        // result.
        final String[] columns = new String[]{"cid", "makeTime", "pid", "coverPicHzUrl", "coverPicVtUrl", "desc",
                "pictureUrl", "doubanScore", "title", "subTitle","esource", "bitMap", "tag", "weight",
                "igroup", "allNum", "haveNum", "coverPicHzUrl_4G", "coverPicVtUrl_4G", "chargeType",
                "payType", "price", "freeSecond", "timeLong","tagName","bitmapName"
        };
        final String selection = "cid=?";
        final String[] selectionArgs = new String[]{cid + ""};
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    videoControl = convertToNode(cursor);
                    return videoControl;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoControl;
    }




    /**
     * Parameter order is tag, startIndex, pCount, which differs from queryDataByVideoSourceType. A
     * pCount of zero or less drops LIMIT and OFFSET and returns every row with that tag; otherwise
     * startIndex 20 and pCount 10 return the 21st to 30th matches. With no ORDER BY, pages follow
     * SQLite's scan order.
     */
    public List<VideoControl> queryDataByVideoTag(int tag,int startIndex, int pCount) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        if (pCount <= 0) {
            sql_text = "select * from " + TABLE_NAME + " where tag = " + tag;
        } else {
            sql_text = "select * from " + TABLE_NAME + " where tag = " + tag + " limit " + pCount + " offset " + startIndex;
        }
        try {
            // No selection arguments are passed because every value is already written into the
            // SQL text as an integer.
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tVideoCtrlInfos;
    }


    /**
     * Parameter order is esource, pCount, startIndex. There is no pCount check, so pCount 0 yields
     * LIMIT 0 and an empty list, while a negative pCount makes SQLite apply no limit.
     */
    public List<VideoControl> queryDataByVideoSourceType(int esource, int pCount, int startIndex) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        sql_text = "select * from " + TABLE_NAME + " where esource = " + esource + " limit " + pCount + " offset " + startIndex;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tVideoCtrlInfos;
    }

    /**
     * 要求命中 bitMap 中的全部位，bitMap 为 -1 时不按位过滤
     */
    public List<VideoControl> queryDataByVideoBitMap(int bitMap, int tag, int pCount, int startIndex) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        // A bitMap of -1 skips the bit test. Otherwise SQLite evaluates bitMap&N before =, so a
        // row passes only if it has every bit of N: with N 6, a stored 7 gives 7&6=6 and passes,
        // while a stored 2 gives 2&6=2 and is dropped.
        if (bitMap == -1) {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + tag + " limit " + pCount + " offset " + startIndex;
        } else {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + tag + " AND bitMap&" + bitMap + "=" + bitMap + " limit " + pCount + " offset " + startIndex;
        }

        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tVideoCtrlInfos;
    }

    /**
     * Matches tag and esource together with paging; the finished statement is logged before it
     * runs.
     */
    public List<VideoControl> queryDataByVideoTagAndSource(int videoType, int videoSource, int startIndex, int pCount) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;


        sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " AND esource=" + videoSource + " limit " + pCount + " offset " + startIndex;

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The logged size is the number of rows in this page, not the total number of matches.
        Logger.e(TAG, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());
        return tVideoCtrlInfos;

    }

    /**
     * Same paged tag query as queryDataByVideoTag but without its pCount <= 0 branch, so pCount 0
     * returns nothing here.
     */
    public List<VideoControl> queryDataByVideoTagFromCRGTWifi(int videoType, int startIndex, int pCount) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " limit " + pCount + " offset " + startIndex;

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logger.e(TAG, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());
        return tVideoCtrlInfos;

    }

    /**
     * Counts rows with the tag whose esource is not 1 by loading them all and reading
     * Cursor.getCount. Rows with a NULL esource are also left out, since NULL != 1 is not true in
     * SQL. Returns 0 for no matches or a failed query. The paged tag queries do not exclude
     * esource 1, so this count can differ from what they return.
     */
    public int getTargetVideoCount(int videoType) {
        int pCount = 0;
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        Cursor cursor = null;
        String sql_text = null;
        sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " AND esource!=1";

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                pCount = cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pCount;
    }


    /**
     * Builds the same statement as queryDataByVideoBitMap, with -1 meaning no bit filter, but
     * takes startIndex before pCount.
     */
    public List<VideoControl> queryDataByVideoTagAndBitmapFromCRGTWifi(int videoType, int bitMap, int startIndex, int pCount) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        if (bitMap == -1) {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " limit " + pCount + " offset " + startIndex;
        } else {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " AND bitMap&" + bitMap + "=" + bitMap + " limit " + pCount + " offset " + startIndex;
        }

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.e(TAG, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());
        return tVideoCtrlInfos;
    }




    /**
     * 根据bitmap,tag等信息取出腾讯视频
     */
    public List<VideoControl> queryTencentVideoDataByVideoBitMap(int videoType, int bitMap, int startIndex, int pCount) {
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = null;
        // Same bit test as above; the only difference from
        // queryDataByVideoTagAndBitmapFromCRGTWifi is that each row's bitMap value is logged.
        if (bitMap == -1) {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " limit " + pCount + " offset " + startIndex;
        } else {
            sql_text = "select * from " + TABLE_NAME + " where tag=" + videoType + " AND bitMap&" + bitMap + "=" + bitMap + " limit " + pCount + " offset " + startIndex;
        }
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                    Logger.e("videodb1127", "bitMap = "+videoControl.bitMap);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logger.e("videodb1127", "queryDataByVideoBitMap size = " + tVideoCtrlInfos.size());
        return tVideoCtrlInfos;
    }

    /**
     * Counts rows that are not esource 1, match the tag and contain every bit of bitMap. Unlike
     * the list queries there is no -1 case; with bitMap 0 the test bitMap&0=0 holds for every row,
     * so only tag and esource filter.
     */
    public int getTargetVideoCount(int videoType, int bitMap) {
        int pCount = 0;
        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        Cursor cursor = null;
        String sql_text = null;
        sql_text = "select * from " + TABLE_NAME + " where esource!=1 AND tag=" + videoType + " AND bitMap&" + bitMap + "=" + bitMap;

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                pCount = cursor.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pCount;
    }

    /**
     * Reads up to 100 rows with tag 16 and returns at most six of them as a contiguous run.
     */
    public ArrayList<VideoControl> queryVideoDataForShortVideoCommend(){

        if (mSQLiteDatabase == null) {
            mSQLiteDatabase = getWritableDatabase();
        }
        ArrayList<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
        Cursor cursor = null;
        String sql_text = "select * from "+TABLE_NAME+" where tag=16 limit 100";

        Logger.e("videodb1127", "queryDataByVideoTag sql_text = " + sql_text);
        try {
            cursor = mSQLiteDatabase.rawQuery(sql_text, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    VideoControl videoControl = convertToNode(cursor);
                    tVideoCtrlInfos.add(videoControl);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.e(TAG, "TVideoCtrlInfoStore queryVideoDataForCommend tVideoCtrlInfos size = " + tVideoCtrlInfos.size());
        ArrayList<VideoControl> realList;
        // 超过 6 条时从随机位置起取连续 6 条
        if(tVideoCtrlInfos.size() > 6){
             // The upper bound size - 6 is the last start that still leaves six elements; with 10
             // rows it is 4, and a start of 4 copies indexes 4 to 9.
             int randomIndex = MathUtil.randomInRange(0, tVideoCtrlInfos.size() - 6);
            realList = new ArrayList<>();
            for(int i = randomIndex;i < randomIndex + 6;i++){
                realList.add(tVideoCtrlInfos.get(i));
            }
        }else{
            // With six or fewer rows the whole list is returned as it is, possibly empty.
            realList = tVideoCtrlInfos;
        }
        return realList;
    }



    /**
     * Maps the current cursor row to a new VideoControl by column name, so column order in the
     * query does not matter, but all 26 columns read here must be present; _id is not read.
     */
    private VideoControl convertToNode(Cursor cursor) {
        VideoControl videoControl = new VideoControl();
        videoControl.cid = cursor.getInt(cursor.getColumnIndex("cid"));
        videoControl.makeTime = cursor.getInt(cursor.getColumnIndex("makeTime"));
        videoControl.pid = cursor.getInt(cursor.getColumnIndex("pid"));
        videoControl.coverPicHzUrl = cursor.getString(cursor.getColumnIndex("coverPicHzUrl"));
        videoControl.coverPicVtUrl = cursor.getString(cursor.getColumnIndex("coverPicVtUrl"));
        videoControl.desc = cursor.getString(cursor.getColumnIndex("desc"));
        videoControl.pictureUrl = cursor.getString(cursor.getColumnIndex("pictureUrl"));
        videoControl.doubanScore = cursor.getString(cursor.getColumnIndex("doubanScore"));
        videoControl.title = cursor.getString(cursor.getColumnIndex("title"));
        videoControl.subTitle = cursor.getString(cursor.getColumnIndex("subTitle"));
        videoControl.esource = cursor.getInt(cursor.getColumnIndex("esource"));
        videoControl.bitMap = cursor.getInt(cursor.getColumnIndex("bitMap"));
        videoControl.tag = cursor.getInt(cursor.getColumnIndex("tag"));
        videoControl.weight = cursor.getInt(cursor.getColumnIndex("weight"));
        // The igroup column feeds the group field; keep this name in step with parseContentValues
        // and createTable.
        videoControl.group = cursor.getInt(cursor.getColumnIndex("igroup"));
        videoControl.allNum = cursor.getInt(cursor.getColumnIndex("allNum"));
        videoControl.haveNum = cursor.getInt(cursor.getColumnIndex("haveNum"));
        videoControl.chargeType = cursor.getInt(cursor.getColumnIndex("chargeType"));
        videoControl.payType = cursor.getInt(cursor.getColumnIndex("payType"));
        videoControl.price = cursor.getInt(cursor.getColumnIndex("price"));
        videoControl.freeSecond = cursor.getInt(cursor.getColumnIndex("freeSecond"));
        videoControl.coverPicHzUrl4G = cursor.getString(cursor.getColumnIndex("coverPicHzUrl_4G"));
        videoControl.coverPicVtUrl4G = cursor.getString(cursor.getColumnIndex("coverPicVtUrl_4G"));
        videoControl.timeLong = cursor.getInt(cursor.getColumnIndex("timeLong"));
        videoControl.tagName = cursor.getString(cursor.getColumnIndex("tagName"));
        videoControl.bitmapName = cursor.getString(cursor.getColumnIndex("bitmapName"));
        return videoControl;
    }

    /**
     * Builds the column values for both insert and update; _id is left out so inserts get a fresh
     * AUTOINCREMENT key and updates keep the existing one. A new field has to be added here, in
     * convertToNode, in createTable and in the queryDataByCid projection.
     */
    private ContentValues parseContentValues(VideoControl videoControl) {
        ContentValues values = new ContentValues();
        values.put("cid", videoControl.cid);
        values.put("makeTime", videoControl.makeTime);
        values.put("pid", videoControl.pid);
        values.put("coverPicHzUrl", videoControl.coverPicHzUrl);
        values.put("coverPicVtUrl", videoControl.coverPicVtUrl);
        values.put("desc", videoControl.desc);
        values.put("pictureUrl", videoControl.pictureUrl);
        values.put("doubanScore", videoControl.doubanScore);
        values.put("title", videoControl.title);
        values.put("subTitle", videoControl.subTitle);
        values.put("esource", videoControl.esource);
        values.put("bitMap", videoControl.bitMap);
        values.put("tag", videoControl.tag);
        values.put("weight", videoControl.weight);
        values.put("igroup", videoControl.group);
        values.put("allNum", videoControl.allNum);
        values.put("haveNum", videoControl.haveNum);
        values.put("coverPicHzUrl_4G", videoControl.coverPicHzUrl4G);
        values.put("coverPicVtUrl_4G", videoControl.coverPicVtUrl4G);
        values.put("chargeType", videoControl.chargeType);
        values.put("payType", videoControl.payType);
        values.put("price", videoControl.price);
        values.put("freeSecond", videoControl.freeSecond);
        values.put("timeLong", videoControl.timeLong);
        values.put("tagName", videoControl.tagName);
        values.put("bitmapName", videoControl.bitmapName);
        return values;
    }
}
