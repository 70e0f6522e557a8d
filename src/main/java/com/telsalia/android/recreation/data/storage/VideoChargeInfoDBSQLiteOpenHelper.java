/*
 * Keeps VideoChargeInfo records in SQLite, one per pair of cid and account id, as maintained by
 * insertOrUpdate. All methods open the writable database on first use and share it through
 * mSQLiteDatabase. insertOrUpdate asks isContain for the _ID of the row matching the pair, then
 * either inserts or overwrites that row. queryDataByAccountIdAndCid reads a matching row back
 * through convertToNode. Only cid, charge status and account id are written or read; the four
 * extra columns exist in the schema but nothing here fills them.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.dto.VideoChargeInfo;

public class VideoChargeInfoDBSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String TAG = "VideoChargeInfoDBSQLiteOpenHelper";

	public static final String TABLE_NAME = "video_charge_info";
	public static final int GROUP_VERSION = 1;

	public SQLiteDatabase mSQLiteDatabase;

	public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name) {
		this(context, name, GROUP_VERSION);
	}

	public VideoChargeInfoDBSQLiteOpenHelper(Context context) {
		this(context, TABLE_NAME);
	}

	public VideoChargeInfoDBSQLiteOpenHelper(Context context, String name,
			int version) {
		this(context, name, null, version);
	}

	/**
	 * Does nothing, so raising GROUP_VERSION changes no existing table. Edits to createTable reach
	 * only databases created from scratch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// The extra1 to extra4 text columns are created here but are never written or read by this
		// class.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ VideoChargeInfoColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ VideoChargeInfoColumns.CID + " INTEGER, "
				+ VideoChargeInfoColumns.CHARGE_STATUS + " INTEGER, "
				+ VideoChargeInfoColumns.ACCOUNT_ID + " TEXT, "
				+ VideoChargeInfoColumns.EXTRA1 + " TEXT, "
				+ VideoChargeInfoColumns.EXTRA2 + " TEXT, "
				+ VideoChargeInfoColumns.EXTRA3 + " TEXT, "
				+ VideoChargeInfoColumns.EXTRA4 + " TEXT" + ")");
	}

	public static class VideoChargeInfoColumns implements BaseColumns {
		public static final String CID = "cid";
		public static final String CHARGE_STATUS = "charge_status";
		public static final String ACCOUNT_ID = "account_id";
		public static final String EXTRA1 = "extra1";
		public static final String EXTRA2 = "extra2";
		public static final String EXTRA3 = "extra3";
		public static final String EXTRA4 = "extra4";
	}

	/**
	 * Reads three columns from the current row. Fields of the returned object not listed here are
	 * not set by this method.
	 */
	private VideoChargeInfo convertToNode(Cursor cursor) {
		VideoChargeInfo videoNode = new VideoChargeInfo();
		int columnIndex;
		columnIndex = cursor.getColumnIndex(VideoChargeInfoColumns.CID);
		videoNode.cid = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(VideoChargeInfoColumns.CHARGE_STATUS);
		videoNode.chargeStatus = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex(VideoChargeInfoColumns.ACCOUNT_ID);
		videoNode.accountId = cursor.getString(columnIndex);
		return videoNode;
	}

	/**
	 * Returns the first row matching both accountId and cid, or null when there is no match or the
	 * query throws.
	 */
	public VideoChargeInfo queryDataByAccountIdAndCid(int cid,String accountId) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		Cursor cursor = null;
		try {
			// select * makes every column available to convertToNode. The argument array lists
			// accountId before cid to match the order of the two placeholders.
			cursor = mSQLiteDatabase.rawQuery(
					"select * from " + TABLE_NAME + " where "
							+ VideoChargeInfoColumns.ACCOUNT_ID + " =? AND "
							+ VideoChargeInfoColumns.CID + "=?",
					new String[] { accountId, cid+"" });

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
	 * Gives the _ID of the first row matching both the info's cid and its accountId, as a string.
	 * It gives "" when there is no such row or the query throws, which insertOrUpdate reads as
	 * absent.
	 */
	private String isContain(VideoChargeInfo vi) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { VideoChargeInfoColumns._ID }; // 要返回的字段

		String selection = VideoChargeInfoColumns.CID + "=? AND "
				+ VideoChargeInfoColumns.ACCOUNT_ID + "=?"; // where子句
		// Order matters: the cid text fills the first placeholder and accountId fills the second,
		// as written in the selection.
		String[] selectionArgs = { vi.cid + "", vi.accountId };

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					return cursor.getString(cursor
							.getColumnIndex(VideoChargeInfoColumns._ID));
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
	 * The extra columns are left out, so an update keeps whatever they already hold and an insert
	 * leaves them null.
	 */
	private ContentValues parseContentValues(VideoChargeInfo vi) {

		ContentValues values = new ContentValues();
		values.put(VideoChargeInfoColumns.CID, vi.cid);
		values.put(VideoChargeInfoColumns.CHARGE_STATUS, vi.chargeStatus);
		values.put(VideoChargeInfoColumns.ACCOUNT_ID, vi.accountId);
		return values;
	}

	/**
	 * Returns how many rows were changed, which is 1 when id names an existing row and 0
	 * otherwise.
	 */
	private int update(String id, VideoChargeInfo vi) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String selection = VideoChargeInfoColumns._ID + "=?"; // where子句
		String[] selectionArgs = { id + "" };
		return mSQLiteDatabase.update(TABLE_NAME, parseContentValues(vi),
				selection, selectionArgs);
	}

	/**
	 * For example, with cid 3 and account "a" already stored under _ID 10, only row 10's three
	 * mapped columns are overwritten. A pair that is not yet stored gets a new row.
	 */
	public void insertOrUpdate(VideoChargeInfo vi) {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String id = isContain(vi);
		if (TextUtils.isEmpty(id)) {
			mSQLiteDatabase.insert(TABLE_NAME, null, parseContentValues(vi));
		} else {
			update(id, vi);
		}
	}
}
