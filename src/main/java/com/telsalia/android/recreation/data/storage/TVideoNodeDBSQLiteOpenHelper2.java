/*
 * Stores TVideoNode records in one SQLite table and reads them back by cid or by vid. Each read or
 * write opens the writable database on first use and keeps it in the shared mSQLiteDatabase field.
 * convertToNode and parseContentValues map rows to TVideoNode and back using the same
 * TVideoNodeColumns names. The single-node insert finds an existing row with the same vid through
 * isContain and overwrites it. The list insert empties the table and refills it inside a
 * transaction. An upgrade to GROUP_VERSION, or any downgrade, drops and recreates the table, which
 * discards the stored rows.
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

public class TVideoNodeDBSQLiteOpenHelper2 extends SQLiteOpenHelper {

	public static final String TAG = "TVideoNodeDBSQLiteOpenHelper";

	/**
	 * The one-argument constructor also uses this table name as the database file name.
	 */
	public static final String TABLE_NAME = "video_node_2";
	/**
	 * Version handed to SQLiteOpenHelper; a database stored at a lower version goes through
	 * onUpgrade, which rebuilds the table only when the target equals this value.
	 */
	public static final int GROUP_VERSION = 2;

	/**
	 * Set by the first method that needs it, from getWritableDatabase, and reused by every later
	 * call on this helper.
	 */
	public SQLiteDatabase mSQLiteDatabase;

	public TVideoNodeDBSQLiteOpenHelper2(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public TVideoNodeDBSQLiteOpenHelper2(Context context, String name) {
		this(context, name, GROUP_VERSION);
	}

	/**
	 * Chains through the name constructor, which adds GROUP_VERSION, and then a null cursor
	 * factory. So the database file is called TABLE_NAME at version 2.
	 */
	public TVideoNodeDBSQLiteOpenHelper2(Context context) {
		this(context, TABLE_NAME);
	}

	public TVideoNodeDBSQLiteOpenHelper2(Context context, String name,
			int version) {
		this(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade whose target is exactly GROUP_VERSION rebuilds the table. For example,
		// going from 1 to 2 drops and recreates it, while any other target version leaves the
		// existing table untouched.
		if (newVersion == GROUP_VERSION) {
			db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
			createTable(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default onDowngrade throws. This override instead rebuilds the table
		// at the current schema and discards its rows.
		db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes this a no-op when the table is already present. The autoincrement
		// _ID is the key that update targets; vid is only indexed implicitly by lookup, not
		// declared unique.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ TVideoNodeColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TVideoNodeColumns.VID + " INTEGER, " + TVideoNodeColumns.CID
				+ " INTEGER, " + TVideoNodeColumns.EPISODE + " INTEGER, "
				+ TVideoNodeColumns.TITLE + " TEXT, " + TVideoNodeColumns.DESC
				+ " TEXT, " + TVideoNodeColumns.PICTURE_URL + " TEXT, "
				+ TVideoNodeColumns.VIDEO_WIFI_URL + " TEXT, "
				+ TVideoNodeColumns.VIDEO_CRGT_URL + " TEXT, "
				+ TVideoNodeColumns.VIDEO_THIRD_URL + " TEXT, "
				+ TVideoNodeColumns.TIME_LONG + " INTEGER, "
				+ TVideoNodeColumns.SAFE_CRGT + " INTEGER, "
				+ TVideoNodeColumns.SAFE_THIRD + " INTEGER, "
				+ TVideoNodeColumns.SIZE + " INTEGER, " + TVideoNodeColumns.SAFE
				+ " INTEGER" + ")");
	}

	/**
	 * These names are shared by createTable, the queries and both mapping methods. A renamed
	 * column only exists in tables created after the change, because existing tables are rebuilt
	 * only through the version paths above.
	 */
	public static class TVideoNodeColumns implements BaseColumns {
		public static final String CID = "cid";
		public static final String VID = "vid";
		public static final String EPISODE = "epiSode";
		public static final String TITLE = "title";
		public static final String DESC = "desc";
		public static final String PICTURE_URL = "pictureUrl";
		public static final String VIDEO_WIFI_URL = "videoWifiUrl";
		public static final String VIDEO_CRGT_URL = "videoCrgtUrl";
		public static final String VIDEO_THIRD_URL = "videotThirdUrl";
		public static final String TIME_LONG = "timeLong";
		public static final String SIZE = "size";
		public static final String SAFE = "safe";
		public static final String SAFE_CRGT = "safeCrgt";
		public static final String SAFE_THIRD = "safeThird";

	}

	/**
	 * Looks up each column by name on the cursor's current row, so the cursor must contain all
	 * fourteen columns read here. _ID is not read and is not stored on the node.
	 */
	private TVideoNode convertToNode(Cursor cursor) {
		TVideoNode videoNode = new TVideoNode();
		int columnIndex;
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.CID);
		videoNode.cid = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.VID);
		videoNode.vid = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.EPISODE);
		videoNode.epiSode = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.TITLE);
		videoNode.title = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.DESC);
		videoNode.desc = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.PICTURE_URL);
		videoNode.pictureUrl = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.VIDEO_WIFI_URL);
		videoNode.videoWifiUrl = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.VIDEO_CRGT_URL);
		videoNode.videoCrgtUrl = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.VIDEO_THIRD_URL);
		videoNode.videotThirdUrl = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.TIME_LONG);
		videoNode.timeLong = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.SIZE);
		videoNode.size = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.SAFE);
		videoNode.safe = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.SAFE_CRGT);
		videoNode.safeCrgt = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(TVideoNodeColumns.SAFE_THIRD);
		videoNode.safeThird = cursor.getInt(columnIndex);
		return videoNode;
	}

	/**
	 * Returns every row whose cid matches, in the order SQLite yields them. The list is empty,
	 * never null, when nothing matches or when the query throws, since the exception is only
	 * printed.
	 */
	public List<TVideoNode> queryDataByCid(int cid) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { TVideoNodeColumns.VID, TVideoNodeColumns.CID,
				TVideoNodeColumns.EPISODE, TVideoNodeColumns.TITLE,
				TVideoNodeColumns.DESC, TVideoNodeColumns.PICTURE_URL,
				TVideoNodeColumns.VIDEO_WIFI_URL,
				TVideoNodeColumns.VIDEO_CRGT_URL,
				TVideoNodeColumns.VIDEO_THIRD_URL,
				TVideoNodeColumns.TIME_LONG, TVideoNodeColumns.SIZE,
				TVideoNodeColumns.SAFE, TVideoNodeColumns.SAFE_CRGT,
				TVideoNodeColumns.SAFE_THIRD }; // 要返回的字段

		String selection = TVideoNodeColumns.CID + "=?"; // where子句
		// Selection arguments are strings, so the int is turned into its decimal text, for example
		// 5 becomes "5".
		String[] selectionArgs = { cid + "" };
		Cursor cursor = null;
		List<TVideoNode> items = new ArrayList<TVideoNode>();
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					items.add(convertToNode(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the normal and the exception path, so the cursor is released before the
			// list is returned.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return items;
	}

	/**
	 * Returns the node for the first row whose vid matches, or null when there is no match or the
	 * query throws. The loop returns on its first pass, so any further rows with the same vid are
	 * ignored.
	 */
	public TVideoNode queryDataByVid(int vid) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { TVideoNodeColumns.VID, TVideoNodeColumns.CID,
				TVideoNodeColumns.EPISODE, TVideoNodeColumns.TITLE,
				TVideoNodeColumns.DESC, TVideoNodeColumns.PICTURE_URL,
				TVideoNodeColumns.VIDEO_WIFI_URL,
				TVideoNodeColumns.VIDEO_CRGT_URL,
				TVideoNodeColumns.VIDEO_THIRD_URL,
				TVideoNodeColumns.TIME_LONG, TVideoNodeColumns.SIZE,
				TVideoNodeColumns.SAFE, TVideoNodeColumns.SAFE_CRGT,
				TVideoNodeColumns.SAFE_THIRD }; // 要返回的字段

		String selection = TVideoNodeColumns.VID + "=?"; // where子句
		String[] selectionArgs = { vid + "" };

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					return convertToNode(cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}

	/**
	 * Reports the _ID of the first row with the node's vid as a string, or "" when there is none.
	 * The same "" comes back when the query throws, so insert then adds a new row rather than
	 * updating.
	 */
	private String isContain(TVideoNode node) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { TVideoNodeColumns._ID }; // 要返回的字段

		String selection = TVideoNodeColumns.VID + "=?"; // where子句
		String[] selectionArgs = { node.vid + "" };

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					return cursor.getString(cursor
							.getColumnIndex(TVideoNodeColumns._ID));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return "";
	}

	/**
	 * Puts every stored field except _ID. Insert therefore lets SQLite assign the key, and update
	 * leaves the key of the targeted row unchanged.
	 */
	private ContentValues parseContentValues(TVideoNode node) {

		ContentValues values = new ContentValues();
		values.put(TVideoNodeColumns.CID, node.cid);
		values.put(TVideoNodeColumns.VID, node.vid);
		values.put(TVideoNodeColumns.EPISODE, node.epiSode);
		values.put(TVideoNodeColumns.TITLE, node.title);
		values.put(TVideoNodeColumns.DESC, node.desc);
		values.put(TVideoNodeColumns.PICTURE_URL, node.pictureUrl);
		values.put(TVideoNodeColumns.VIDEO_WIFI_URL, node.videoWifiUrl);
		values.put(TVideoNodeColumns.VIDEO_CRGT_URL, node.videoCrgtUrl);
		values.put(TVideoNodeColumns.VIDEO_THIRD_URL, node.videotThirdUrl);
		values.put(TVideoNodeColumns.TIME_LONG, node.timeLong);
		values.put(TVideoNodeColumns.SIZE, node.size);
		values.put(TVideoNodeColumns.SAFE, node.safe);
		values.put(TVideoNodeColumns.SAFE_CRGT, node.safeCrgt);
		values.put(TVideoNodeColumns.SAFE_THIRD, node.safeThird);
		return values;
	}

	/**
	 * Overwrites all fourteen mapped columns of the row whose _ID equals id. The affected-row
	 * count from SQLiteDatabase.update is discarded.
	 */
	private void update(String id, TVideoNode node) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String selection = TVideoNodeColumns._ID + "=?"; // where子句
		String[] selectionArgs = { id + "" };
		mSQLiteDatabase.update(TABLE_NAME, parseContentValues(node), selection,
				selectionArgs);
	}

	/**
	 * Upsert keyed by vid. If vid 42 is already stored under _ID 7, isContain returns "7" and row
	 * 7 is rewritten. Otherwise a new row is inserted and its id is logged, which
	 * SQLiteDatabase.insert reports as -1 on failure.
	 */
	public void insert(TVideoNode node) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String id = isContain(node);
		if (TextUtils.isEmpty(id)) {
			long retID = mSQLiteDatabase.insert(TABLE_NAME, null,
					parseContentValues(node));
			CRGTLog.e(TAG, "VideoPlayHistoryStore insert = " + retID);
		} else {
			CRGTLog.e(TAG, "VideoPlayHistoryStore update");
			update(id, node);
		}
	}

	/**
	 * Replaces the table's whole contents with the given list and returns true once every insert
	 * ran. An empty list leaves the table empty and still returns true.
	 */
	public boolean insert(List<TVideoNode> nodes) {

		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		// This delete runs before beginTransaction and is not part of it, so a rollback below
		// undoes only the inserts made in the loop.
		mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);
		try {
			// 开始事务
			mSQLiteDatabase.beginTransaction();
			// A null list throws here inside the try, which makes the method return false after
			// the transaction ends.
			for (int i = 0; i < nodes.size(); i++) {
				TVideoNode vn = nodes.get(i);
				mSQLiteDatabase.insert(TABLE_NAME, null,
						parseContentValues(vn));
			}
			// 刷新数据
			mSQLiteDatabase.setTransactionSuccessful();
			// The finally block still runs after this return. Because the transaction was marked
			// successful, endTransaction commits it.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Commits when setTransactionSuccessful was reached and rolls back otherwise. It must
			// run on every path so the transaction opened above is always closed.
			mSQLiteDatabase.endTransaction();
			CRGTLog.e("insertDebug1201", "222数据插入结束，当前时间：" + new Date());
		}
		return false;
	}
}
