/*
 * Caches the instant messaging response as JSON in one file. saveImData serializes and writes it,
 * getImData parses it back, and clear deletes the file. There is no asset fallback here, so a
 * missing file yields null.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.ilife.common.storage.file.BaseFileStorage;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Description: 即时聊天
 **/
public class ImDataCache {
    public static final String FILE_CACHE_IM_DATA = "Im_data_entry";

    public synchronized void clear() {
        try {
            CRGTLog.d("HomeRecommendCache getHomeData", "clear");
            BaseFileStorage.delete(FILE_CACHE_IM_DATA);
        } catch (Exception e) {
            CRGTLog.e("HomeRecommendCache", e);
        }
    }

    /**
     * Any load or parse failure is logged and turned into a null return.
     */
    @WorkerThread
    public ImDataResponse getImData() {
        try {
            String dataStr = (String) BaseFileStorage.loadObject(FILE_CACHE_IM_DATA, true);
            return dataStr != null ? GsonUtils.fromJson(dataStr, ImDataResponse.class) : null;
        } catch (Throwable e) {
            CRGTLog.e("HomePageim", e);
        }
        return null;
    }
    @WorkerThread
    public synchronized boolean saveImData(@NonNull ImDataResponse data) {
        try {
            // false covers both a failed write and a thrown exception.
            return BaseFileStorage.saveObject(FILE_CACHE_IM_DATA, GsonUtils.toJson(data), true);
        } catch (Exception e) {
            return false;
        }
    }
}
