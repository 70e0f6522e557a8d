/*
 * Wraps one shared preference file, trip_common, which holds trip-wide values: index version
 * strings for train and station data, the last queried station, the account that last added a
 * trip, a per-day stamp for the big-screen station data, and a cached service category item stored
 * as JSON. Callers reach it through getInstance, which builds one instance whose constructor opens
 * the file. clear empties the file and drops that instance.
 */
package com.telsalia.ilife.plugin.trip.storage.sp;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.sp.IPreferenceService;

import pelmelix.common.utils.DateUtils;

import unnamed.DatabaseService;
import unnamed.EntityJsonHelper;

/**
 * 公共配置信息
 */
public class TripCommonSp {

    public static final String SP_FILE_NAME = "trip_common";

    /**
     * 用于存放12306索引文件的版本
     */
    public static final String KEY_12306_ALLINDEX_VERSION = "12306_all_index_version";

    public static final String KEY_TRAIN_INDEX_VERSION = "train_index_version";

    public static final String KEY_TRAIN_INDEX_VERSION_V2 = "train_index_version_v2";

    /**
     * 上次查询的车站
     */
    public static final String KEY_LAST_QUERY_STATION = "last_query_station";

    /**
     * 上次添加行程的用户
     */
    public static final String KEY_ADD_TRIP_ACCOUNT = "last_add_trip_account";

    /**
     * 上次获取的全部车站编码索引版本号
     */
    public static final String KEY_ALLSTATIONCODE_VERSION = "all_stationcodeindex_version";

    public static final String KEY_BIG_SCREEN_TIMESTAMP = "big_screen_timestamp";

    public static volatile TripCommonSp sInstance;

    /**
     * This uses double-checked locking: the volatile field plus the second null check inside the
     * lock keep two threads from each building an instance.
     */
    public static TripCommonSp getInstance() {
        if (sInstance == null) {
            synchronized (TripCommonSp.class) {
                if (sInstance == null) {
                    sInstance = new TripCommonSp();
                }
            }
        }
        return sInstance;
    }

    public IPreferenceService pref;

    public TripCommonSp() {
        pref = ((DatabaseService) PiTrip.getInstance()
                .getMeriService(9))
                .getPreferenceService(SP_FILE_NAME);
    }

    public String get12306TrainIndexVersion() {
        return pref.getString(KEY_12306_ALLINDEX_VERSION);
    }

    public void put12306TrainIndexVersion(String version) {
        pref.putString(KEY_12306_ALLINDEX_VERSION, version);
    }

    /**
     * Both the getter and the setter use the V2 key, so values stored under
     * KEY_TRAIN_INDEX_VERSION are not read here.
     */
    public String getTrainIndexVersion() {
        return pref.getString(KEY_TRAIN_INDEX_VERSION_V2);
    }

    public void putTrainIndexVersion(String version) {
        pref.putString(KEY_TRAIN_INDEX_VERSION_V2, version);
    }

    public String getAllStationCodeIndexVersion() {
        return pref.getString(KEY_ALLSTATIONCODE_VERSION);
    }

    public void putAllStationCodeIndexVersion(String version) {
        pref.putString(KEY_ALLSTATIONCODE_VERSION, version);
    }

    public String getLastQueryStation() {
        return pref.getString(KEY_LAST_QUERY_STATION);
    }

    public void putLastQueryStation(String s) {
        pref.putString(KEY_LAST_QUERY_STATION, s);
    }

    public String getAddTripAccount() {
        return pref.getString(KEY_ADD_TRIP_ACCOUNT, "");
    }

    public void putAddTripAccount(String account) {
        pref.putString(KEY_ADD_TRIP_ACCOUNT, account);
    }

    /**
     * The data counts as expired on any day the stored value differs from today's string from
     * DateUtils. So data refreshed yesterday counts as expired until updateBigScreenStation stamps
     * today.
     */
    public boolean isBigScreenStationExpired() {
        String timestamp = pref.getString(KEY_BIG_SCREEN_TIMESTAMP);
        return !DateUtils.getTodayString().equals(timestamp);
    }

    public void updateBigScreenStation() {
        pref.putString(KEY_BIG_SCREEN_TIMESTAMP, DateUtils.getTodayString());
    }

    public void saveServiceType(TravelPlanItem entity) {
        if (entity == null) {
            // A null entity is stored as an empty string, which readServiceCategoryCache treats
            // like a missing value and answers with null.
            pref.putString("train_service_category", "");
        } else {
            pref.putString("train_service_category", EntityJsonHelper.toJson(entity));
        }
    }

    public TravelPlanItem readServiceCategoryCache() {
        String json = pref.getString("train_service_category", null);
        if (!TextUtils.isEmpty(json)) {
            return EntityJsonHelper.fromJson(json, TravelPlanItem.class);
        }

        return null;
    }

    /**
     * After this, the next getInstance call builds a new instance and reopens the file.
     */
    public void clear() {
        pref.clear();
        pref = null;
        sInstance = null;
    }
}
