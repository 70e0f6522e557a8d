/*
 * Saves recently chosen cities for each save type in the city_select table and reads them back
 * newest first. A lazily created singleton holds one DB handle, obtained from the plugin's
 * database service when it is constructed. insert looks for an existing row with the same name and
 * save type, then either inserts a new row or calls update, which rewrites the row and refreshes
 * its timestamp. queryCityHistory reads at most MOST_CITY_SIZE rows in descending timestamp order,
 * and clearData deletes every row of one save type. insert is synchronized, so its
 * query-then-write sequence cannot interleave with another insert.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.cityselect.db.CitySelectHistoryDBCreator.CommonUseColumns;
import com.telsalia.ilife.plugin.trip.carservice.fg.PiCarService;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseService;
import unnamed.DbHandle;

/**
 * 类描述：城市选择历史存储类 <br>
 */

public class CitySelectHistoryStore {
    public static final String TAG = "CitySelectHistoryStore";
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * store to other threads.
     */
    public static volatile CitySelectHistoryStore sInstance;
    /**
     * Caps the rows returned by queryCityHistory; older rows stay in the table and are only
     * skipped on read.
     */
    public static final int MOST_CITY_SIZE = 9;
    public DbHandle dbService = null;

    public static CitySelectHistoryStore getInstance() {
        // The first null check avoids taking the lock once the instance exists. The second check
        // runs under the class lock and stops two threads that both saw null from each creating a
        // store.
        if (sInstance == null) {
            synchronized (CitySelectHistoryStore.class) {
                if (sInstance == null) {
                    sInstance = new CitySelectHistoryStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化数据库操作
     */
    public CitySelectHistoryStore() {
        // The service is fetched by a numeric id and cast, and the handle obtained here serves
        // every read and write below.
        DatabaseService database =
                (DatabaseService) PiCarService.getInstance().getMeriService(9);
        dbService = database.getDBService("QQSecureProvider");
    }

    /**
     * 插入一条记录<br>
     *
     * @param item 城市内容
     */
    public synchronized void insert(SelectCityDBModel item) {
        // Rows with no name or no code, or with saveType -1, are dropped without notice; the
        // default TYPE_NULL value 0 is still accepted.
        if (item == null
                || TextUtils.isEmpty(item.name)
                || TextUtils.isEmpty(item.code)
                || item.saveType == -1) {
            return;
        }
        // 先查询该记录是否存在，如果存在，更新这条数据
        long timeStamp = 0;
        Cursor c = null;
        String[] projection = new String[]{
                CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP};
        // The lookup key is name plus save type, so one city saved under two types takes two rows,
        // and code plays no part in matching.
        String[] selectionArgs = {item.name, String.valueOf(item.saveType)};
        String selection = CitySelectHistoryDBCreator.CommonUseColumns.NAME
                + "=? AND "
                + CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE
                + "=?";
        try {
            c = dbService.query(CitySelectHistoryDBCreator.TABLE_NAME, projection,
                    selection, selectionArgs, null);
            // Only the first matching row's timestamp is read; a non-zero value means the city is
            // already stored.
            if (c != null && c.getCount() > 0) {
                c.moveToNext();
                int timeStampIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP);
                timeStamp = c.getLong(timeStampIndex);
            }
        } catch (Exception e) {
            // A failed lookup is only logged, and timeStamp stays 0, so the code below takes the
            // insert path.
            CRGTLog.printErrStackTrace(TAG, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // For example, the first save of a city finds no row, keeps timeStamp 0 and inserts. A
        // second save with the same name and type finds the stored timestamp and updates instead.
        if (timeStamp == 0) {
            ContentValues values = new ContentValues();
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.NAME, item.name);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.CODE, item.code);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.IMG, item.img);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.JIANPIN, item.jianpin);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.QUANPIN, item.quanpin);
            // The current wall-clock time is the sort key that queryCityHistory orders by.
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP, System.currentTimeMillis());
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.SHORT_NAME, item.shortName);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE, item.saveType);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.LONGITUDE, item.longitude);
            values.put(CitySelectHistoryDBCreator.CommonUseColumns.LATITUDE, item.latitude);
            dbService.insert(CitySelectHistoryDBCreator.TABLE_NAME, values);
        } else {
            update(item);
        }
    }

    /**
     * 更新操作<br>
     *
     * @param item 城市内容
     */
    private void update(SelectCityDBModel item) {
        // Matches on the same name and save type as the lookup in insert, so every row sharing
        // that pair is rewritten.
        String selection = CitySelectHistoryDBCreator.CommonUseColumns.NAME
                + "=? AND "
                + CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE
                + "=? ";
        String[] args = {item.name, String.valueOf(item.saveType)};
        ContentValues values = new ContentValues();
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.NAME, item.name);
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.CODE, item.code);
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE, item.saveType);
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.SHORT_NAME, item.shortName);
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.QUANPIN, item.quanpin);
        // Refreshing the timestamp moves the city to the front of the newest-first history.
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP, System.currentTimeMillis());
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.JIANPIN, item.jianpin);
        values.put(CitySelectHistoryDBCreator.CommonUseColumns.IMG, item.img);
        values.put(CommonUseColumns.LONGITUDE, item.longitude);
        values.put(CommonUseColumns.LATITUDE, item.latitude);
        dbService.update(CitySelectHistoryDBCreator.TABLE_NAME, values, selection,
                args);
    }

    /**
     * 清除数据<br>
     *
     * @param type 待清除记录的类型
     */
    public void clearData(int type) {

        // Removes every row of that save type, whatever its age or name.
        String[] whereArgs = {String.valueOf(type)};
        dbService.delete(CitySelectHistoryDBCreator.TABLE_NAME,
                CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE + "=?",
                whereArgs);
    }

    /**
     * 查询城市历史缓存记录<br>
     *
     * @return 存储城市对象的集合
     */
    public List<SelectCityDBModel> queryCityHistory(int saveType) {

        Cursor c = null;
        List<SelectCityDBModel> cityDBModels = null;
        String[] projection = new String[]{
                CitySelectHistoryDBCreator.CommonUseColumns.NAME,
                CitySelectHistoryDBCreator.CommonUseColumns.CODE,
                CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE,
                CitySelectHistoryDBCreator.CommonUseColumns.IMG,
                CitySelectHistoryDBCreator.CommonUseColumns.QUANPIN,
                CitySelectHistoryDBCreator.CommonUseColumns.JIANPIN,
                CitySelectHistoryDBCreator.CommonUseColumns.SHORT_NAME,
                CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP,
                CommonUseColumns.LONGITUDE,
                CommonUseColumns.LATITUDE};
        String[] args = {String.valueOf(saveType)};
        try {
            // Newest rows come first because results are sorted by timestamp in descending order.
            c = dbService.query(CitySelectHistoryDBCreator.TABLE_NAME, projection,
                    CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE
                            + "=?", args, CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP
                            + " DESC");

            // A missing cursor or zero matching rows returns null, not an empty list.
            if (c == null || c.getCount() <= 0) {
                return null;
            }

            cityDBModels = new ArrayList<>();
            while (c.moveToNext()) {
                SelectCityDBModel item = new SelectCityDBModel();

                int nameIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.NAME);
                item.name = c.getString(nameIndex);

                int codeIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.CODE);
                item.code = c.getString(codeIndex);

                int shortNameIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.SHORT_NAME);
                item.shortName = c.getString(shortNameIndex);

                int imgIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.IMG);
                item.img = c.getString(imgIndex);

                int saveTypeIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.SAVED_TYPE);
                item.saveType = c.getInt(saveTypeIndex);

                int timeStampIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.TIME_STAMP);
                item.timeStamp = c.getLong(timeStampIndex);

                int jianPinIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.JIANPIN);
                item.jianpin = c.getString(jianPinIndex);

                int quanPinIndex = c.getColumnIndex(CitySelectHistoryDBCreator.CommonUseColumns.QUANPIN);
                item.quanpin = c.getString(quanPinIndex);

                int longitudeIndex = c.getColumnIndex(CommonUseColumns.LONGITUDE);
                // Coordinates are stored as text. If either one is null or cannot be parsed, both
                // are reset to 0, even when the longitude alone parsed.
                try {
                    item.longitude = Double.valueOf(c.getString(longitudeIndex));
                    item.latitude = Double.valueOf(c.getString(c.getColumnIndex(CommonUseColumns.LATITUDE)));
                } catch (Exception e) {
                    item.latitude = 0;
                    item.longitude = 0;
                }


                cityDBModels.add(item);

                // Stops after MOST_CITY_SIZE items, so at most 9 cities are returned even when
                // more rows exist.
                if (cityDBModels.size() == MOST_CITY_SIZE)
                    break;

            }
        } catch (Exception e) {
            // Any failure while reading discards the partial results and returns null; the cursor
            // is still closed in finally.
            CRGTLog.printErrStackTrace(TAG, e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return cityDBModels;
    }
}
