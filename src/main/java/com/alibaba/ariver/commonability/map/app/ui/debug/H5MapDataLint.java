/*
 * Checks map data and the device for the map debug tools: canAccess probes a URL in the background
 * and reports through a callback, containsMarkerWithoutId scans a markers array for entries
 * without an id key, and hasLocationPermission tests the two location permissions. The three
 * static methods share no state and can be called in any order.
 */
package com.alibaba.ariver.commonability.map.app.ui.debug;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.ariver.commonability.map.app.bridge.H5DataCallback;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 地图开发数据检查器
 */
public class H5MapDataLint {
    public static void canAccess(final String url, final H5DataCallback<Boolean> callback) {
        // Without a callback there is nothing to report to, so no connection is opened.
        if (callback == null) {
            return;
        }

        // The request blocks on network I/O, so it is handed to the IO executor instead of running
        // in the caller.
        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL urlFile = new URL(url);
                    conn = (HttpURLConnection) urlFile.openConnection();
                    // Any HTTP status counts as reachable, a 404 or 500 included; only a thrown
                    // error, such as a malformed URL or a failed connection, reports false.
                    int code = conn.getResponseCode();
                    RVLogger.d("RVEmbedMapView", url + " response " + code);
                    callback.callback(true);
                } catch (Throwable throwable) {
                    RVLogger.e("RVEmbedMapView", throwable);
                    callback.callback(false);
                } finally {
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Throwable throwable) {
                        RVLogger.e("RVEmbedMapView", throwable);
                    }
                }
            }
        });
    }

    /**
     * 是否包含没有指定id的marker
     */
    public static boolean containsMarkerWithoutId(JSONObject data) {
        JSONArray markersWrapper = JSONUtils.getJSONArray(data, "markers", new JSONArray());
        // A missing markers key falls back to the empty default and, like an empty array, has
        // nothing to flag.
        if (markersWrapper == null || markersWrapper.size() == 0) {
            return false;
        }

        int len = markersWrapper.size();
        for (int i = 0; i < len; i++) {
            JSONObject markerWrapper = markersWrapper.getJSONObject(i);
            if (markerWrapper == null) {
                continue;
            }

            // A key that is present counts as an id even if its value is null; for
            // [{id:1},{title:"a"}] the loop returns true at index 1.
            if (!markerWrapper.containsKey("id")) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasLocationPermission(Context context) {
        // Either coarse or fine location is enough; fine is checked only when coarse is not
        // granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }
}
