/*
 * Stores the home page response as JSON in a file and reads it back, falling back to a bundled
 * asset when no file has been saved. saveHomeData writes the response, and getHomeData parses the
 * file or the asset. clear deletes the file, so the next read uses the asset again.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.ilife.common.storage.file.BaseFileStorage;
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.HomeDataResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.util.AssetsUtils;

public class HomeDataCache {
    public static final String CACHE_ASSETS_HOME_DATA = "home_page_config.json";
    public static final String FILE_CACHE_HOME_DATA = "home_data_3";

    public static synchronized void clear() {
        try {
            CRGTLog.d("HomeRecommendCache getHomeData", "clear");
            BaseFileStorage.delete(FILE_CACHE_HOME_DATA);
        } catch (Exception e) {
            CRGTLog.e("HomeRecommendCache", e);
        }
    }

    /**
     * Returns null when neither source has content or when loading or parsing throws; the error is
     * logged, not rethrown.
     */
    @WorkerThread
    public HomeDataResponse getHomeData() {
        try {
            String dataStr = (String) BaseFileStorage.loadObject(FILE_CACHE_HOME_DATA, true);
            // A null load means nothing has been saved yet; an empty asset gives null without
            // parsing.
            if (dataStr == null) {
                String homeDataFormAssets =  AssetsUtils.getAssetsFromLocal(CACHE_ASSETS_HOME_DATA);
                return !TextUtils.isEmpty(homeDataFormAssets) ? GsonUtils.fromJson(homeDataFormAssets, HomeDataResponse.class) : null;
            }
            return GsonUtils.fromJson(dataStr, HomeDataResponse.class);
        } catch (Throwable e) {
            CRGTLog.e("HomePage", e);
        }
        return null;
    }
    @WorkerThread
    public synchronized boolean saveHomeData(@NonNull HomeDataResponse data) {
        try {
            // Returns false instead of throwing when serialization or the write fails.
            return BaseFileStorage.saveObject(FILE_CACHE_HOME_DATA, GsonUtils.toJson(data), true);
        } catch (Exception e) {
            return false;
        }
    }
}
