/*
 * Accumulates video play duration per user id in SQLite. insert creates a row for a user id that
 * is not yet stored. Otherwise it hands off to update, which reads the current total through query
 * and writes back that total plus the new duration. All methods open the writable database on
 * first use and share it through mSQLiteDatabase. onUpgrade does nothing, so the schema stays as
 * first created.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.bean.VideoLuckyBoxBean;

public class VideoLuckyBoxSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String TAG = "VideoLuckyBoxSQLiteOpenHelper";

	public static final String TABLE_NAME = "video_lucky_box";
	public static final int GROUP_VERSION = 1;

	public SQLiteDatabase mSQLiteDatabase;

	public VideoLuckyBoxSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public VideoLuckyBoxSQLiteOpenHelper(Context context, String name) {
		this(context, name, GROUP_VERSION);
	}

	public VideoLuckyBoxSQLiteOpenHelper(Context context) {
		this(context, TABLE_NAME);
	}

	public VideoLuckyBoxSQLiteOpenHelper(Context context, String name,
			int version) {
		this(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table is built directly here rather than through a separate helper method. IF NOT
		// EXISTS keeps a repeated run from failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ VideoLuckyBoxColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ VideoLuckyBoxColumns.USER_ID + " TEXT, "
				+ VideoLuckyBoxColumns.VIDEO_PLAY_DURATION + " INTEGER" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static class VideoLuckyBoxColumns implements BaseColumns {
		public static final String USER_ID = "user_id";
		public static final String VIDEO_PLAY_DURATION = "video_play_duration";
	}

	/**
	 *
	 * 方法简述：查询视频播放时长
	 */
	public long query(String userId) {
		// Returns the stored duration of the first row whose user_id matches. It returns 0 both
		// when the user has no row and when the query throws, so those cases look the same as a
		// stored zero.
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { VideoLuckyBoxColumns.VIDEO_PLAY_DURATION }; // 要返回的字段

		String selection = VideoLuckyBoxColumns.USER_ID + "=?"; // where子句
		String[] selectionArgs = { userId };

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					return cursor.getLong(cursor
							.getColumnIndex(VideoLuckyBoxColumns.VIDEO_PLAY_DURATION));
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
		return 0;
	}

	/**
	 *
	 * 方法简述：查询是否存在
	 */
	private String isContain(String userId) {
		// Finds the _ID of the first row for userId as a string, or "" when there is none or the
		// query throws. insert relies on that "" to choose between inserting and updating.
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String[] columns = { VideoLuckyBoxColumns._ID }; // 要返回的字段

		String selection = VideoLuckyBoxColumns.USER_ID + "=?"; // where子句
		String[] selectionArgs = { userId };

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					return cursor.getString(cursor
							.getColumnIndex(VideoLuckyBoxColumns._ID));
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
	 *
	 * 方法简述：更新视频播放时长
	 */
	private void update(String id, String userId, long duration1) {
		// Reads the total by userId while the write below targets the row by id. Both name the
		// same row because insert keeps at most one row per user id.
		long duration0 = this.query(userId);
		// For example, a stored total of 300 and a new duration of 120 give 420. The read and the
		// write are separate statements with no transaction around them.
		long durationTotal = duration0 + duration1;
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String selection = VideoLuckyBoxColumns._ID + "=?"; // where子句
		String[] selectionArgs = { id + "" };

		ContentValues values = new ContentValues();
		values.put(VideoLuckyBoxColumns.VIDEO_PLAY_DURATION, durationTotal);

		mSQLiteDatabase.update(TABLE_NAME, values, selection, selectionArgs);
	}

	/**
	 *
	 * 方法简述：插入数据库
	 */
	public void insert(VideoLuckyBoxBean videoPlayRecord) {
		// Keyed by user id. The first call for a user stores its duration as is, and each later
		// call adds its duration to the stored total instead of replacing it.
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = this.getWritableDatabase();
		}
		String id = isContain(videoPlayRecord.userId);
		if (TextUtils.isEmpty(id)) {
			ContentValues values = new ContentValues();
			values.put(VideoLuckyBoxColumns.USER_ID, videoPlayRecord.userId);
			values.put(VideoLuckyBoxColumns.VIDEO_PLAY_DURATION,
					videoPlayRecord.videoPlayDuration);
			mSQLiteDatabase.insert(TABLE_NAME, null, values);
		} else {
			update(id, videoPlayRecord.userId,
					videoPlayRecord.videoPlayDuration);
		}
	}
}
