/*
 * Stores per-account audio playback history in SQLite, one row per cid, vid and account id, with
 * the last play position and an update time in milliseconds. insert upserts: isContain looks up an
 * existing row id, then either a new row is inserted or update rewrites only the position and
 * time. Readers return the full history newest first, the newest row of one channel, or one stored
 * position. Each data method opens the writable database lazily into mSQLiteDatabase and reuses it
 * afterwards.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.AudioPlayHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayHistorySQLiteHelper extends SQLiteOpenHelper {
	private static final String TAG = "AudioPlayHistorySQLiteOpenHelper";
	private SQLiteDatabase mSQLiteDatabase;
	/**
	 * Schema version passed by the shorter constructors.
	 */
	private final static int GROUP_VERSION = 1;
	public final static String TABLE_NAME = "audio_player_history";

	public AudioPlayHistorySQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public AudioPlayHistorySQLiteHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public AudioPlayHistorySQLiteHelper(Context context, String name) {
		this(context, name, GROUP_VERSION);
	}

	/**
	 * Uses the table name as the database file name, with version 1 and the default cursor
	 * factory.
	 */
	public AudioPlayHistorySQLiteHelper(Context context) {
		this(context, TABLE_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// The _id column is the key that isContain returns and update matches on.
		// history_update_time is what the readers sort by.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " audio_vid INTEGER,"
				+ " audio_cid INTEGER,"
				+ " account_id TEXT,"
				+ " history_update_time INTEGER,"
				+ " last_play_position INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

	}

	/**
	 * Example: the first call for cid 5, vid 12, account "a" inserts a row. A later call for the
	 * same three keys only refreshes that row's position and time. If the lookup fails with an
	 * exception, isContain returns "" and a new row is inserted.
	 */
	public void insert(final AudioPlayHistoryBean bean) {
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String id = isContain(bean);
		if (TextUtils.isEmpty(id)) {
			ContentValues values = new ContentValues();
			values.put("audio_cid", bean.getCid());
			values.put("audio_vid", bean.getVid());
			values.put("account_id", bean.getAccount_id());
			values.put("last_play_position", bean.getLastPlayPosition());
			// Wall-clock milliseconds; newer writes sort first in getAllHistory and
			// getLastPlayEpisodeAndPosition.
			values.put("history_update_time", System.currentTimeMillis());
			mSQLiteDatabase.insert(TABLE_NAME, null, values);
		} else {
			/* 存在, 更新时间或者记录 */
			update(id, bean);
		}
	}

	/**
	 * 更新时间与上次播放位置
	 */
	private void update(String id, AudioPlayHistoryBean bean) {
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String[] strWhere = new String[]{id};
		ContentValues values = new ContentValues();
		values.put("last_play_position", bean.getLastPlayPosition());
		values.put("history_update_time", System.currentTimeMillis());
		// Matches the single row by _id, so cid, vid and account id stay as first inserted.
		mSQLiteDatabase.update(TABLE_NAME, values, "_id=?", strWhere);
	}

	/**
	 * 判断是否已经存在, 查重并且返回数据库ID
	 */
	private String isContain(AudioPlayHistoryBean bean) {
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String[] strFileds = new String[]{"_id"};
		// The three keys are bound as strings built by concatenation, matching the query's three
		// placeholders in order.
		String[] strWhere = new String[]{bean.getCid() + "",
				bean.getVid() + "", bean.getAccount_id() + ""};
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, strFileds,
					"audio_cid=? AND audio_vid=? AND account_id=?", strWhere,
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				// Only the first matching row's id is used if several rows share the same keys.
				return cursor.getString(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// An empty string means no match or a failed query, which insert treats as "not stored
		// yet".
		return "";
	}

	/**
	 * 查询完整的播放历史记录, 按时间排序
	 */
	public List<AudioPlayHistoryBean> getAllHistory(String account_id) {
		// Returns an empty list when the account has no rows, and null when the query or any read
		// fails. Callers must handle both cases. The update time is used only for ordering and is
		// not copied into the beans.
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String[] strWhere = new String[]{account_id};
		Cursor cursor = null;
		List<AudioPlayHistoryBean> beans = new ArrayList<AudioPlayHistoryBean>();
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, null, "account_id=?",
					strWhere, null, null, "history_update_time desc");
			int record_count = cursor.getCount();
			if (record_count > 0) {
				int i = 0;
				cursor.moveToFirst();
				// Reads exactly record_count rows, starting at the first row and advancing once
				// per bean.
				while (true) {
					if (i >= record_count) {
						break;
					}
					AudioPlayHistoryBean bean = new AudioPlayHistoryBean();
					bean.setCid(cursor.getInt(cursor.getColumnIndex("audio_cid")));
					bean.setVid(cursor.getInt(cursor.getColumnIndex("audio_vid")));
					bean.setAccount_id(cursor.getString(cursor.getColumnIndex("account_id")));
					bean.setLastPlayPosition(cursor.getLong(cursor.getColumnIndex("last_play_position")));
					beans.add(bean);
					cursor.moveToNext();
					i++;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return beans;
	}

	/**
	 * 返回频道播放历史列表记录中上次记录位置, 未播放过则返回 null
	 */
	public AudioPlayHistoryBean getLastPlayEpisodeAndPosition(int cid, String account_id) {
		// Example: channel 7 has rows for vid 3 updated at t=100 and vid 4 at t=200. The
		// descending sort puts vid 4 first, so that bean is returned. Returns null when nothing
		// matches or the query fails.
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String[] strFileds = new String[]{"audio_cid", "audio_vid", "account_id", "last_play_position"};
		String[] strWhere = new String[]{cid + "", account_id};
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, strFileds, "audio_cid=? AND account_id=?", strWhere, null, null, "history_update_time desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				AudioPlayHistoryBean bean = new AudioPlayHistoryBean();
				bean.setCid(cursor.getInt(cursor.getColumnIndex("audio_cid")));
				bean.setVid(cursor.getInt(cursor.getColumnIndex("audio_vid")));
				bean.setAccount_id(cursor.getString(cursor.getColumnIndex("account_id")));
				bean.setLastPlayPosition(cursor.getLong(cursor.getColumnIndex("last_play_position")));
				return bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * 取得音频上次播放位置
	 */
	public long getLastPlayPosition(int cid, int vid, String account_id) {
		// Returns 0 both when no row exists and when the query fails, which callers cannot tell
		// apart from a stored position of 0.
		if (mSQLiteDatabase == null)
			mSQLiteDatabase = getWritableDatabase();
		String[] strFileds = new String[]{"last_play_position"};
		String[] strWhere = new String[]{cid + "", vid + "", account_id};
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, strFileds, "audio_cid=? AND audio_vid=? AND account_id=?", strWhere, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				return cursor.getLong(cursor.getColumnIndex("last_play_position"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}
}
