/*
 * Keeps VideoControl entries in one SQLite table and reads them back by cid, tag, resource type or
 * bitmask. Each public method opens a writable database on first use and caches it in
 * mSQLiteDatabase. Writes go through parseContentValues, and reads turn rows into objects through
 * convertToNode; both must stay in step with the columns built in createTable. Writes either
 * upsert one entry keyed by cid or replace the whole table with a list inside a transaction. Reads
 * build SQL from int arguments and page with LIMIT/OFFSET; they print any exception and return an
 * empty list, null or zero when nothing matches or the query fails.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Logger;
import unnamed.RandomUtils;
import unnamed.VideoControl;

public class TVideoCtrlInfoDBSQLiteOpenHelper extends
		SQLiteOpenHelper {

	/**
	 * Schema version used by the shorter constructors; onUpgrade rebuilds the table only when the
	 * target version equals this value.
	 */
	private static final int GROUP_VERSION = 3;
	/**
	 * Opened lazily by whichever public method runs first and then shared by all of them for the
	 * life of the helper; nothing in this class closes it.
	 */
	private SQLiteDatabase mSQLiteDatabase;

	// 表名
	public static final String TABLE_NAME = "video_ctrl_info";

	// =====列定义=======
	private static final String _ID = "_id";

	// 影片内容id
	private static final String CID = "cid";
	private static final String MAKETIME = "makeTime";
	private static final String PID = "pid";
	// 水平封面
	private static final String COVERPICHZURL = "coverPicHzUrl";
	// 垂直封面
	private static final String COVERPICVTURL = "coverPicVtUrl";
	// 影片描述信息
	private static final String DESC = "desc";
	// 图片url
	private static final String PICTUREURL = "pictureUrl";
	// 豆瓣评分
	private static final String DOUBANSCORE = "doubanScore";
	// 影片标题信息
	private static final String TITLE = "title";
	// 副标题
	private static final String SUBTITLE = "subTitle";
	// 资源类型
	private static final String ESOURCE = "esource";
	// 位图
	private static final String BITMAP = "bitMap";
	// 标签
	private static final String TAG = "tag";
	// 权重值
	private static final String WEIGHT = "weight";
	// 所属分组
	private static final String IGROUP = "igroup";
	// 节目集数
	private static final String ALLNUM = "allNum";
	// 已有集数
	private static final String HAVENUM = "haveNum";

	// 4G水平封面
	private static final String COVERPICHZURL_4G = "coverPicHzUrl_4G";
	// 4G垂直封面
	private static final String COVERPICVTURL_4G = "coverPicVtUrl_4G";
	// 费用类型
	private static final String CHARGETYPE = "chargeType";
	// 计费类型
	private static final String PAYTYPE = "payType";
	// 价格
	private static final String PRICE = "price";
	// 免费秒数
	private static final String FREESECOND = "freeSecond";
	// 影片时长
	private static final String TIMELONG = "timeLong";
	// 标签名称
	private static final String TAGNAME = "tagName";
	// 位图名称
	private static final String BITMAPNAME = "bitmapName";

	/**
	 * Log tag for the result-size messages written after the tag queries.
	 */
	private static final String TAG_String = "VideoPlayHistorySQLiteOpenHelper";

	public TVideoCtrlInfoDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public TVideoCtrlInfoDBSQLiteOpenHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	public TVideoCtrlInfoDBSQLiteOpenHelper(Context context, String name) {
		this(context, name, GROUP_VERSION);
	}

	public TVideoCtrlInfoDBSQLiteOpenHelper(Context context) {
		// The table name also serves as the database file name, opened at GROUP_VERSION.
		this(context, TABLE_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * convertToNode looks columns up by name, so their order here does not matter, but every
	 * column read or written elsewhere must be created here; IF NOT EXISTS leaves an existing
	 * table untouched.
	 */
	private void createTable(SQLiteDatabase db) {
		Log.e("devlog","createTable");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(TABLE_NAME);
		// _id is the key update() matches on; cid carries no unique constraint, so one row per cid
		// is kept only by insert(VideoControl), not by the schema.
		sql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sql.append(CID);
		sql.append(" INTEGER, ");
		sql.append(MAKETIME);
		sql.append(" INTEGER, ");
		sql.append(PID);
		sql.append(" INTEGER, ");
		sql.append(COVERPICHZURL);
		sql.append(" TEXT, ");
		sql.append(COVERPICVTURL);
		sql.append(" TEXT,");
		sql.append(DESC);
		sql.append(" TEXT, ");
		sql.append(PICTUREURL);
		sql.append(" TEXT, ");
		sql.append(DOUBANSCORE);
		sql.append(" TEXT, ");
		sql.append(TITLE);
		sql.append(" TEXT, ");
		sql.append(TAGNAME);
		sql.append(" TEXT, ");
		sql.append(BITMAPNAME);
		sql.append(" TEXT, ");
		sql.append(SUBTITLE);
		sql.append(" TEXT, ");
		sql.append(ESOURCE);
		sql.append(" INTEGER, ");
		sql.append(BITMAP);
		sql.append(" INTEGER, ");
		sql.append(TAG);
		sql.append(" INTEGER, ");
		sql.append(WEIGHT);
		sql.append(" INTEGER, ");
		sql.append(ALLNUM);
		sql.append(" INTEGER, ");
		sql.append(HAVENUM);
		sql.append(" INTEGER, ");

		sql.append(COVERPICHZURL_4G);
		sql.append(" TEXT, ");
		sql.append(COVERPICVTURL_4G);
		sql.append(" TEXT, ");
		sql.append(CHARGETYPE);
		sql.append(" INTEGER, ");
		sql.append(PAYTYPE);
		sql.append(" INTEGER, ");
		sql.append(PRICE);
		sql.append(" INTEGER, ");
		sql.append(FREESECOND);
		sql.append(" INTEGER, ");
		sql.append(TIMELONG);
		sql.append(" INTEGER, ");

		sql.append(IGROUP);
		sql.append(" INTEGER)");

		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrading to any other version keeps the old table and rows unchanged; upgrading to 3
		// drops every cached row and recreates the schema.
		if (newVersion == GROUP_VERSION) {
			db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
			createTable(db);
		}

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any downgrade discards all rows and recreates the current schema.
		db.execSQL("DROP TABLE  IF EXISTS " + TABLE_NAME);
		createTable(db);
	}

	/**
	 * Upsert of a single entry: a new row when no row has the same cid, otherwise an overwrite of
	 * the row already found.
	 */
	public  void insert(VideoControl tVideoCtrlInfo) {
		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}
		// isContain yields the _id of a row with the same cid, or an empty string when none exists
		// or the lookup threw.
		String cid = isContain(tVideoCtrlInfo);
		if (TextUtils.isEmpty(cid)) {
			mSQLiteDatabase.insert(TABLE_NAME, null,
					parseContentValues(tVideoCtrlInfo));
		} else {
			// The update rewrites every column of that row from the given object, not just the
			// changed fields.
			update(cid, tVideoCtrlInfo);
		}

	}
	
	// 返回值 true成功false失败
	public  boolean insert(List<VideoControl> data) {
		// Replaces the whole table with the given list and returns true only when every insert
		// ran.
		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}
		boolean isSuccess = false;
		// The delete runs before beginTransaction, so endTransaction does not bring the old rows
		// back if the loop throws; that call returns false with the table left empty. An empty
		// list also leaves the table empty and returns true.
		mSQLiteDatabase.execSQL("DELETE FROM " + TABLE_NAME);
		try {
			// Grouping the inserts in one transaction commits them together; without
			// setTransactionSuccessful before endTransaction, all of them are rolled back.
			mSQLiteDatabase.beginTransaction();
			Logger.e("devlog1201", "准备插入数据，当前时间：" + new Date());
			for (int i = 0; i < data.size(); i++) {
				VideoControl tVideoCtrlInfo = data.get(i);
				mSQLiteDatabase.insert(TABLE_NAME, null,
						parseContentValues(tVideoCtrlInfo));
			}
			mSQLiteDatabase.setTransactionSuccessful();
			// Set only after the loop finishes; a null list throws on data.size() inside the try,
			// is caught, and the method returns false.
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mSQLiteDatabase.endTransaction();
		}
		Logger.e("devlog1201", "数据插入结束，当前时间："+new Date());
		return isSuccess;
	}

	 private  void update(String cid,
	 VideoControl tVideoCtrlInfo) {
		 if (null == mSQLiteDatabase) {
			 mSQLiteDatabase = getWritableDatabase();
		 }
	 // Matching on _id rather than cid touches exactly the row isContain found, even if other rows
	 // share the cid.
	 String where = _ID + "=?";
	 String[] whereValue ={cid};
	 mSQLiteDatabase.update(TABLE_NAME, parseContentValues(tVideoCtrlInfo),
	 where, whereValue);
	 }

	 // 返回已存在记录的_id，不存在时返回空串
	 private  String isContain(VideoControl tVideoCtrlInfo) {
	 if (null == mSQLiteDatabase) {
	 mSQLiteDatabase = getWritableDatabase();
	 }
	 String[] collums = {_ID};
	 String selections = CID + "=?";
	 // The int cid is bound as text; SQLite's column affinity still matches it against the INTEGER
	 // column.
	 String[] selectionArgs = {tVideoCtrlInfo.cid+""};
	 Cursor cursor = null;
	
	 try {
	 cursor = mSQLiteDatabase.query(TABLE_NAME, collums, selections,
	 selectionArgs, null, null, null);
	
	 String cid= "";
	 if (null != cursor) {
	 if (cursor.getCount() > 0) {
	 // When several rows share the cid, only the first row's _id is used.
	 cursor.moveToNext();
	 cid = cursor.getString(cursor.getColumnIndex(_ID));
	 }
	 }
	
	 // Returning inside try still runs the finally block, so the cursor is closed on every path.
	 return cid;
	 } catch (Exception e) {
	
	 e.printStackTrace();
	 } finally {
	 if (cursor != null)
	 cursor.close();
	 }
	
	 // Reached only after an exception, so a failed lookup looks the same as a missing row and
	 // leads insert to add a new row.
	 return "";
	 }
	
	 /**
	 * 通过cid查询节目
	 */
	public  VideoControl queryDataByCid(int cid) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		// The projection leaves out _id, which convertToNode never reads, but it must list every
		// column convertToNode does read.
		String[] collums = { 
				CID, MAKETIME,
				PID, COVERPICHZURL, COVERPICVTURL, DESC, PICTUREURL,
				DOUBANSCORE, TITLE, SUBTITLE, ESOURCE, BITMAP, TAG, WEIGHT,IGROUP,
				ALLNUM, HAVENUM, COVERPICHZURL_4G, COVERPICVTURL_4G,
				CHARGETYPE, PAYTYPE, PRICE, FREESECOND, TIMELONG,TAGNAME, BITMAPNAME };

		String selections = CID + "=?";

		String[] selectionArgs = null;
		selectionArgs = new String[] { cid+"" };

		Cursor cursor = null;
		VideoControl tVideoCtrlInfo = null;
		try {
			cursor = mSQLiteDatabase.query(TABLE_NAME, collums, selections,
					selectionArgs, null, null, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					// Only the first matching row is converted; further rows with the same cid are
					// ignored.
					cursor.moveToNext();
					tVideoCtrlInfo = convertToNode(cursor);
				}
			}
			// Null here means no row had that cid; the null at the end means the query threw.
			return tVideoCtrlInfo;

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * 按tag查询节目，dataNum不大于0时不分页
	 */
	public List<VideoControl> queryDataByVideoTag(int tag, int start, int dataNum) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();

		String queryNoLinitSQL = "select * from "+TABLE_NAME+" where "+TAG+" = "+tag;
		String queryLinitSQL = "select * from "+TABLE_NAME+" where "+TAG+" = "+tag +" limit "+dataNum +" offset " +start;
		// Example: tag 3, start 20, dataNum 10 gives rows 21 to 30 of that tag; dataNum 0 or less
		// returns all rows of the tag and ignores start.
		String queryTargetSQL = dataNum>0?queryLinitSQL:queryNoLinitSQL;

		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return tVideoCtrlInfos;
	}
	
	/**
	 * Note the parameter order: dataNum comes before start here, unlike the tag queries.
	 */
	public List<VideoControl> queryDataByVideoSourceType(int source, int dataNum, int start) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
		
		// Always paged: dataNum 0 gives LIMIT 0 and an empty list, while a negative dataNum means
		// no upper limit in SQLite.
		String queryTargetSQL = "select * from "+TABLE_NAME+" where "+ESOURCE +" = " +source+" limit "+dataNum +" offset " +start;

		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return tVideoCtrlInfos;
	}

	/**
	 * 查询指定tag下符合bitMap的节目，bitMap为-1时不按bitMap过滤
	 */
	public List<VideoControl> queryDataByVideoBitMap(int bitMap, int tag,
			int dataNum, int start) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
		
		String queryAllSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" limit "+dataNum +" offset " +start;
		// The bitwise test keeps rows whose bitMap has every bit of the mask set. Example: mask 5
		// (binary 101) matches a row with 7, since 7&5 is 5, but not a row with 6, since 6&5 is 4.
		String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" AND "+BITMAP+"&"+bitMap+"="+bitMap+" limit "+dataNum +" offset " +start;
		// -1 is the only value that skips the filter; a mask of 0 also matches every row, because
		// x&0 equals 0.
		String queryValue = bitMap==-1?queryAllSQL:queryTargetSQL;
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryValue, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return tVideoCtrlInfos;
	}

	public List<VideoControl> queryDataByVideoTagAndSource(int tag,
			int esource,  int start,
			int dataNum) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
		// Both tag and esource must match, and paging follows the same LIMIT/OFFSET rules as
		// queryDataByVideoSourceType.
		String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" AND "+ESOURCE+"="+esource
				+" limit "+dataNum +" offset " +start;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryTargetSQL);
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Logger.e(TAG_String, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());

		return tVideoCtrlInfos;
	}
	
	public List<VideoControl> queryDataByVideoTagFromCRGTWifi(int tag, int start, int dataNum) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();

        // Same filter as queryDataByVideoTag, but always paged, so dataNum 0 returns nothing
        // instead of every row.
        String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag
        		+" limit "+dataNum +" offset " +start;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryTargetSQL);
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Logger.e(TAG_String, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());

		return tVideoCtrlInfos;
	}
	
	public int getTargetVideoCount(int tag) {
		int count = 0;

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

        // Counts by loading every matching row and reading getCount; rows whose esource is 1 are
        // left out of the count.
        String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG +"=" +tag +" AND "+ESOURCE+"!="+1;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryTargetSQL);
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					count = cursor.getCount();
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return count;
	}
	
	/**
	 * 查询指定tag下符合bitMap的节目，bitMap为-1时不按bitMap过滤
	 */
	public List<VideoControl> queryDataByVideoTagAndBitmapFromCRGTWifi(int tag,int bitMap, int start, int dataNum) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();

		String queryAllSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" limit "+dataNum +" offset " +start;
		String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" AND "+BITMAP+"&"+bitMap+"="+bitMap+" limit "+dataNum +" offset " +start;
		// Same selection as queryDataByVideoBitMap, with tag first in the parameter list and start
		// before dataNum.
		String queryValue = bitMap==-1?queryAllSQL:queryTargetSQL;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryValue);
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryValue, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Logger.e(TAG_String, "TVideoCtrlInfoStore queryDataByVideoTag tVideoCtrlInfos size = " + tVideoCtrlInfos.size());

		return tVideoCtrlInfos;
	}
	
	public List<VideoControl> queryTencentVideoDataByVideoBitMap(int tag,int bitMap, 
			int start, int dataNum) {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		List<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();
		//查询所有数据
		String queryAllSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" limit "+dataNum +" offset " +start;
		//查询指定节目
		String queryTargetSQL = "select * from "+TABLE_NAME+" where "+TAG+"="+tag+" AND "+BITMAP+"&"+bitMap+"="+bitMap+" limit "+dataNum +" offset " +start;
		//根据是否可以查询所有条件
		String queryValue = bitMap==-1?queryAllSQL:queryTargetSQL;
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryValue, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
						
						Logger.e("devlog1127", "bitMap = "+tVideoCtrlInfo.bitMap);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Logger.e("devlog1127", "queryDataByVideoBitMap size = "+tVideoCtrlInfos.size());

		return tVideoCtrlInfos;
	}
	
	// 统计指定tag下符合bitMap且esource不为1的节目数
	public int getTargetVideoCount(int tag, int bitMap) {
		int count = 0;

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

        // Combines the esource exclusion of the single-argument count with the bitmask test, so
        // the count covers rows holding every bit of bitMap under that tag.
        String queryTargetSQL = "select * from "+TABLE_NAME+" where "+ESOURCE+"!="+1
        		+" AND "+TAG +"=" +tag +" AND "+BITMAP+"&"+bitMap+"="+bitMap;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryTargetSQL);
		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryTargetSQL, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					count = cursor.getCount();
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return count;
	}
	
	public ArrayList<VideoControl> queryVideoDataForShortVideoCommend() {

		if (null == mSQLiteDatabase) {
			mSQLiteDatabase = getWritableDatabase();
		}

		ArrayList<VideoControl> tVideoCtrlInfos = new ArrayList<VideoControl>();

		// A fixed tag 16 and a cap of 100 rows; with no ORDER BY, which 100 rows come back depends
		// on SQLite's scan order.
		String queryValue = "select * from "+TABLE_NAME+" where "+TAG +"=" +16+" limit "+100;
		Logger.e("devlog1127", "queryDataByVideoTag sql_text = " + queryValue);

		Cursor cursor = null;

		try {
			cursor = mSQLiteDatabase.rawQuery(
					queryValue, null);

			if (null != cursor) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						VideoControl tVideoCtrlInfo = convertToNode(cursor);
						tVideoCtrlInfos.add(tVideoCtrlInfo);
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Logger.e(TAG_String, "TVideoCtrlInfoStore queryVideoDataForCommend tVideoCtrlInfos size = " + tVideoCtrlInfos.size());

		/**
		 * 超过6条时，从随机位置起取连续的6条
		 */
		if(tVideoCtrlInfos.size()>6){
			// The offset is drawn through RandomUtils between 0 and size-6. Example: 10 rows gives
			// an offset from 0 to 4, so the window offset..offset+5 stays inside the list.
			int offset = RandomUtils.nextInt(0,tVideoCtrlInfos.size()-6);
			ArrayList<VideoControl> tVideoCtrlInfosList = new ArrayList<VideoControl>();
			// The six entries are taken in a row from the query's order, not sampled one by one;
			// lists of six or fewer are returned whole.
			for (int i=offset;i<offset+6;i++){
				VideoControl tVideoCtrlInfo = tVideoCtrlInfos.get(i);
				tVideoCtrlInfosList.add(tVideoCtrlInfo);
			}
			return tVideoCtrlInfosList;
		}
		return tVideoCtrlInfos;
	}

	/**
	 * 列的对应关系
	 */
	private VideoControl convertToNode(Cursor cursor) {
		// Builds a fresh object for the cursor's current row; the caller must have moved the
		// cursor onto a row first.
		VideoControl tVideoCtrlInfo = new VideoControl();
		// Each field is found by column name, so the cursor's projection must hold every column
		// read below; _id is never read, so the object does not carry the row key.
		tVideoCtrlInfo.cid = cursor.getInt(cursor.getColumnIndex(CID));
		
		tVideoCtrlInfo.makeTime = cursor.getInt(cursor.getColumnIndex(MAKETIME));
		tVideoCtrlInfo.pid = cursor.getInt(cursor.getColumnIndex(PID));
		tVideoCtrlInfo.coverPicHzUrl = cursor.getString(cursor.getColumnIndex(COVERPICHZURL));
		tVideoCtrlInfo.coverPicVtUrl = cursor.getString(cursor.getColumnIndex(COVERPICVTURL));
		tVideoCtrlInfo.desc = cursor.getString(cursor.getColumnIndex(DESC));

		tVideoCtrlInfo.pictureUrl = cursor.getString(cursor.getColumnIndex(PICTUREURL));
		tVideoCtrlInfo.doubanScore = cursor.getString(cursor.getColumnIndex(DOUBANSCORE));
		tVideoCtrlInfo.title = cursor.getString(cursor.getColumnIndex(TITLE));
		tVideoCtrlInfo.subTitle = cursor.getString(cursor.getColumnIndex(SUBTITLE));
		tVideoCtrlInfo.esource = cursor.getInt(cursor.getColumnIndex(ESOURCE));
		tVideoCtrlInfo.bitMap = cursor.getInt(cursor.getColumnIndex(BITMAP));
		tVideoCtrlInfo.tag = cursor.getInt(cursor.getColumnIndex(TAG));
		tVideoCtrlInfo.weight = cursor.getInt(cursor.getColumnIndex(WEIGHT));
		tVideoCtrlInfo.group = cursor.getInt(cursor.getColumnIndex(IGROUP));
		tVideoCtrlInfo.allNum = cursor.getInt(cursor.getColumnIndex(ALLNUM));
		tVideoCtrlInfo.haveNum = cursor.getInt(cursor.getColumnIndex(HAVENUM));
		tVideoCtrlInfo.chargeType = cursor.getInt(cursor.getColumnIndex(CHARGETYPE));
		tVideoCtrlInfo.payType = cursor.getInt(cursor.getColumnIndex(PAYTYPE));
		tVideoCtrlInfo.price = cursor.getInt(cursor.getColumnIndex(PRICE));
		tVideoCtrlInfo.freeSecond = cursor.getInt(cursor.getColumnIndex(FREESECOND));

		tVideoCtrlInfo.coverPicHzUrl4G = cursor.getString(cursor.getColumnIndex(COVERPICHZURL_4G));
		tVideoCtrlInfo.coverPicVtUrl4G = cursor.getString(cursor.getColumnIndex(COVERPICVTURL_4G));
		tVideoCtrlInfo.timeLong = cursor.getInt(cursor.getColumnIndex(TIMELONG));
		tVideoCtrlInfo.tagName = cursor.getString(cursor.getColumnIndex(TAGNAME));
		tVideoCtrlInfo.bitmapName = cursor.getString(cursor.getColumnIndex(BITMAPNAME));

		return tVideoCtrlInfo;
	}

	/**
	 * Inverse of convertToNode: a column added to the table needs a put here, a read there, and an
	 * entry in createTable, or it is silently not stored or not restored.
	 */
	private ContentValues parseContentValues(VideoControl tVideoCtrlInfo) {
		ContentValues cv = new ContentValues();
		// cid is written too, so an update through update() can change a row's cid to whatever the
		// object holds.
		cv.put(CID, tVideoCtrlInfo.cid);
		cv.put(MAKETIME, tVideoCtrlInfo.makeTime);
		cv.put(PID, tVideoCtrlInfo.pid);
		// 封面
		cv.put(COVERPICHZURL, tVideoCtrlInfo.coverPicHzUrl);
		cv.put(COVERPICVTURL, tVideoCtrlInfo.coverPicVtUrl);
		cv.put(DESC, tVideoCtrlInfo.desc);
		cv.put(PICTUREURL, tVideoCtrlInfo.pictureUrl);
		cv.put(DOUBANSCORE, tVideoCtrlInfo.doubanScore);
		cv.put(TITLE, tVideoCtrlInfo.title);
		cv.put(SUBTITLE, tVideoCtrlInfo.subTitle);
		// 数据源
		cv.put(ESOURCE, tVideoCtrlInfo.esource);
		cv.put(BITMAP, tVideoCtrlInfo.bitMap);
		cv.put(TAG, tVideoCtrlInfo.tag);
		cv.put(WEIGHT, tVideoCtrlInfo.weight);
		cv.put(IGROUP, tVideoCtrlInfo.group);
		cv.put(ALLNUM, tVideoCtrlInfo.allNum);
		cv.put(HAVENUM, tVideoCtrlInfo.haveNum);

		cv.put(COVERPICHZURL_4G, tVideoCtrlInfo.coverPicHzUrl4G);
		cv.put(COVERPICVTURL_4G, tVideoCtrlInfo.coverPicVtUrl4G);
		cv.put(CHARGETYPE, tVideoCtrlInfo.chargeType);
		cv.put(PAYTYPE, tVideoCtrlInfo.payType);
		cv.put(PRICE, tVideoCtrlInfo.price);
		cv.put(FREESECOND, tVideoCtrlInfo.freeSecond);
		cv.put(TIMELONG, tVideoCtrlInfo.timeLong);
		cv.put(TAGNAME, tVideoCtrlInfo.tagName);
		cv.put(BITMAPNAME, tVideoCtrlInfo.bitmapName);

		return cv;
	}
}
