/*
 * Process-wide holder for the city and hot-city lists parsed from two bundled JSON assets. Each
 * list is parsed on first request and kept in a field. The read methods pass a cached list on at
 * once and then load again on the shared thread pool, while getLocationCity matches the located
 * city name against the full list.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.data;

import Protocol.Discover.City;

import android.text.TextUtils;

import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.internal.utils.FileUtil;

import unnamed.EntityJsonHelper;
import unnamed.ThreadPoolService;

/**
 * @ClassName: FindFeedsDataLoader
 */
public class FindFeedsDataLoader {

    public static volatile FindFeedsDataLoader mInstance;
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static FindFeedsDataLoader getInstance() {
        if (mInstance == null) {
            synchronized (FindFeedsDataLoader.class) {
                if (mInstance == null) {
                    mInstance = new FindFeedsDataLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both lists stay null until a parse returns a list, which is then copied, so a failed parse
     * is retried on the next request.
     */
    public volatile ArrayList<City> mCityList = null;
    public volatile ArrayList<City> mHotCityList = null;
    /**
     * Thread pool obtained from the session manager when the loader is built; both read methods
     * queue their work on it.
     */
    public ThreadPoolService threadPool = (ThreadPoolService) PiSessionManager.getInstance().getMeriService(4);

    @SuppressWarnings("unchecked")
    public List<City> getCityList() {
        if (mCityList == null) {
            String content = FileUtil.getAssetsJson("tongcheng_cities.json");
            List<City> list = (List<City>) EntityJsonHelper.fromJson(content, new TypeToken<List<City>>() {
            }.getType());
            if (list != null) {
                mCityList = new ArrayList<>(list);
            }
        }
        return mCityList;
    }

    @SuppressWarnings("unchecked")
    public List<City> getHotCityList() {
        if (mHotCityList == null) {
            String content = FileUtil.getAssetsJson("tongcheng_hot_cities.json");
            List<City> list = (List<City>) EntityJsonHelper.fromJson(content, new TypeToken<List<City>>() {
            }.getType());
            if (list != null) {
                mHotCityList = new ArrayList<>(list);
            }
        }

        return mHotCityList;
    }

    // 查询当前定位城市
    public City getLocationCity() {
        getCityList();
        String locationCityName = LocationManager.getInstance().getCityInfo();
        if (!TextUtils.isEmpty(locationCityName) && mCityList != null) {
            for (City city : mCityList) {
                if (city.name.equals(locationCityName) || city.shortName.equals(locationCityName)) {
                    // Either name or shortName must match exactly. A clone is returned so callers
                    // can edit it without changing the cached entry, and an empty located name or
                    // no match gives null.
                    City result = city.clone();
                    return result;
                }
            }
        }
        return null;
    }

    public void readCityList(Callback<List<City>> callback) {
        if (callback == null) {
            return;
        }
        // With a cached list the callback fires twice, once now on the calling thread and again
        // from the pool. Without one it fires once from the pool, with null if parsing failed.
        if (mCityList != null) {
            callback.onSuccess(mCityList);
        }
        threadPool.addTask(() -> callback.onSuccess(getCityList()), "readCityList");
    }

    public void readHotCityList(Callback<List<City>> callback) {
        if (callback == null) {
            return;
        }
        if (mHotCityList != null) {
            callback.onSuccess(mHotCityList);
        }
        // Same double delivery as readCityList, for the hot-city list.
        threadPool.addTask(() -> callback.onSuccess(getHotCityList()), "readHotCityList");
    }

}
