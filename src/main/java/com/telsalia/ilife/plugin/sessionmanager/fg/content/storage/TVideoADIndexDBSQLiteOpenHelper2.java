/*
 * Stores iVid-to-iVidAd pairs from TVideoAdIndex objects in the SQLite table video_ad_index2, and
 * by default uses that name for the database file too. One entry can be upserted by iVid, the full
 * table can be swapped for a list, and a single entry can be fetched by iVid. A lazily opened
 * writable database is cached in a field that every method and helper shares. parseContentValues
 * and convertToNode map objects to rows and back, using the column names that createTable
 * declares.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import Protocol.CRGTVideo.TVideoAdIndex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import unnamed.Logger;

public class TVideoADIndexDBSQLiteOpenHelper2 extends SQLiteOpenHelper {
        private static final String TAG = "TVideoADIndexDBSQLiteOpenHelper";
        /**
         * Version used by the shorter constructors. onCreate runs only when the database file does
         * not exist yet.
         */
        private static final int GROUP_VERSION =1;
        /**
         * Also the default database file name used by the one-argument constructor.
         */
        public static final String TABLE_NAME = "video_ad_index2";
        /**
         * Opened by whichever method first needs it and kept for later calls.
         */
        private SQLiteDatabase mSQLiteDatabase;

        public TVideoADIndexDBSQLiteOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public TVideoADIndexDBSQLiteOpenHelper2(Context context, String name, int version) {
            this(context,name, null, version);
        }

        public TVideoADIndexDBSQLiteOpenHelper2(Context context,String name) {
            this(context, name, GROUP_VERSION);
        }

        public TVideoADIndexDBSQLiteOpenHelper2(Context context) {
            this(context, TABLE_NAME);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * The table is created only if absent. Nothing in the schema stops two rows from sharing
         * an iVid, so the single-entry insert checks for an existing row first.
         */
        private void createTable(SQLiteDatabase db){
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");//ID
            builder.append("iVid INTEGER, ");
            builder.append("iVidAd INTEGER");
            builder.append(")");
            db.execSQL(builder.toString());
        }

        /**
         * Looks for an existing row with the node's iVid. Example: if row _id=8 has iVid=15, a
         * node with iVid=15, iVidAd=2 updates row 8 rather than adding a row.
         */
        public void insert(TVideoAdIndex node){
            if (mSQLiteDatabase == null) {
                mSQLiteDatabase = getWritableDatabase();
            }
            String index = isContain(node);
            // An empty result covers both "not found" and "lookup threw", and either case inserts
            // a new row.
            if (TextUtils.isEmpty(index)){
                long insert = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(node));
                Logger.e(TAG, "TVideoCtrlInfoDBSQLiteOpenHelper insert = " + insert);
            }else {
                Logger.e(TAG, "TVideoCtrlInfoDBSQLiteOpenHelper update");
                update(index,node);
            }
        }

        /**
         * Clears the table and writes every list element inside one transaction. Returns true if
         * the loop finishes without an exception, so an empty list yields an empty table and true.
         */
        public boolean insert(List<TVideoAdIndex> nodeList) {
            if (mSQLiteDatabase == null) {
                mSQLiteDatabase = getWritableDatabase();
            }
            mSQLiteDatabase.execSQL("DELETE FROM "+TABLE_NAME);
            boolean flag = false;
            try {
                mSQLiteDatabase.beginTransaction();// 手动设置开始事务
                Logger.e("jdoe", "准备插入数据，当前时间："+new Date() );
                for (int i = 0; i < nodeList.size(); i++) {
                    TVideoAdIndex index = nodeList.get(i);
                    // A row that cannot be written yields -1 here rather than an exception, so it
                    // does not turn the result false.
                    long insert = mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(index));
                    Logger.e("jdoe", "TVideoCtrlInfoDBSQLiteOpenHelper insert = " + insert);

                }
                // 设置事务标志为成功，当结束事务时就会提交事务
                mSQLiteDatabase.setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                // A thrown exception, for instance from a null list, bypasses
                // setTransactionSuccessful. endTransaction then discards this transaction's
                // inserts, and the method returns false.
                e.printStackTrace();
            } finally {
                mSQLiteDatabase.endTransaction();// 处理完成

            }
            Logger.e("asmith","数据插入结束，当前时间："+new Date() );
            return flag;
        }

        /**
         * Returns the first row with iVid equal to vid. Returns null when there is no such row or
         * the query throws.
         */
        public TVideoAdIndex queryDataByVid(int vid){
            if (mSQLiteDatabase == null) {
                mSQLiteDatabase = getWritableDatabase();
            }
            // Fetches just the two columns convertToNode reads.
            String[] columns={"iVidAd","iVid"};
            String[] selectionArgs={""+vid};
            Cursor cursor = null;
            try {
                cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "iVid=?", selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Positions on the first matching row, and later matches are not read.
                    cursor.moveToNext();
                    return convertToNode(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor whether the method returns a node, returns null, or catches an
                // exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        /**
         * Returns the _id of the first row sharing the node's iVid, as text, or an empty string if
         * none is found or the query fails.
         */
        private String isContain(TVideoAdIndex node){
            if (mSQLiteDatabase == null) {
                mSQLiteDatabase = getWritableDatabase();
            }
            String[] columns={"_id"};
            String[] selectionArgs={""+node.iVid};
            Cursor cursor = null;
            try {
                cursor = mSQLiteDatabase.query(TABLE_NAME, columns, "iVid=?", selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    return cursor.getString(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return "";
        }
        /**
         * Expects the cursor on a row that contains both iVidAd and iVid.
         */
        private TVideoAdIndex convertToNode(Cursor cursor) {
            TVideoAdIndex node = new TVideoAdIndex();
            node.iVidAd = cursor.getInt(cursor.getColumnIndex("iVidAd"));
            node.iVid = cursor.getInt(cursor.getColumnIndex("iVid"));
            return node;
        }
        /**
         * No _id is put, so inserts get an autoincremented id and updates leave the id unchanged.
         */
        private ContentValues parseContentValues(TVideoAdIndex node) {
            ContentValues values = new ContentValues();
            values.put("iVidAd", node.iVidAd);
            values.put("iVid", node.iVid);
            return values;
        }

        /**
         * Rewrites iVidAd and iVid on the row whose _id is given, where the id comes from
         * isContain.
         */
        private void update(String id,TVideoAdIndex node) {
            if (mSQLiteDatabase == null) {
                mSQLiteDatabase = getWritableDatabase();
            }
            String[] whereArgs = { id };
            mSQLiteDatabase.update(TABLE_NAME, parseContentValues(node), "_id=?", whereArgs);
        }



    }
