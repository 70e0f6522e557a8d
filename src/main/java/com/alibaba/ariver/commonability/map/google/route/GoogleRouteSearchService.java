/*
 * Fetches Google Directions JSON for an origin and destination over HTTPS and returns the body as
 * a string. The API key comes first from the embedded map service, if one is registered in
 * MapProxyPool, and otherwise from the app's manifest meta-data. Network, status and stream errors
 * inside requestRouteSearchGet are logged and turn into an empty string rather than an exception,
 * so callers test the result for emptiness.
 */
package com.alibaba.ariver.commonability.map.google.route;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.ariver.commonability.map.MapProxyPool;
import com.alibaba.ariver.commonability.map.google.IGoogleEmbedMapService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GoogleRouteSearchService {

    public static final String TAG = "GoogleRouteSearchService";
    /**
     * Name of the manifest meta-data entry that is read when the embedded service gives no key.
     */
    public static final String KEY_GOOGLE_API_KEY = "com.google.android.geo.API_KEY";

    /**
     * Tries the embedded service's key first and uses it only if it is non-empty. It then reads
     * this app's meta-data entry, and finally returns "". An exception from either source is
     * logged and the lookup falls through to the next one. A missing meta-data bundle throws
     * inside the second try and so also ends at "".
     */
    public static String getGoogleMapApiKey(){
        Context context = ProcessUtils.getContext();
        IGoogleEmbedMapService googleEmbedMapService = MapProxyPool.INSTANCE.googleEmbedMapService.get();
        if (googleEmbedMapService != null) {
            try {
                String apiKey = googleEmbedMapService.getGoogleApiKey(context);
                if (!TextUtils.isEmpty(apiKey)) {
                    return apiKey;
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
        }
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    // Defaults to "" when the entry is absent.
                    return applicationInfo.metaData.getString(KEY_GOOGLE_API_KEY, "");
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
        }
        return "";
    }
    /**
     * Blocking network call, so Android rejects it on the main thread. The coordinate strings and
     * mode are appended without URL encoding, so an origin "31.2,121.5" appears literally as
     * origin=31.2,121.5. Returns "" on a non-200 status or any error.
     */
    public static String requestRouteSearchGet(String originLatlngStr, String destinationLatlngStr, String mode) {

        StringBuilder url = new StringBuilder();

        String key = getGoogleMapApiKey();

        // Logs only whether the key is empty, never the key itself.
        RVLogger.d(TAG, "key empty = " + TextUtils.isEmpty(key));
        url.append("https://maps.googleapis.com/maps/api/directions/json?origin=")
            .append(originLatlngStr)
            .append("&destination=")
            .append(destinationLatlngStr)
            .append("&sensor=false&mode=")
            .append(mode)
            .append("&key=")
            .append(key);

        String routeRespJson = "";
        InputStream inputStream = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            URL routePathUrl = new URL(url.toString());
            connection = (HttpURLConnection) routePathUrl.openConnection();
            // Ten-second connect and read timeouts.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();
            // Any other status leaves routeRespJson empty and the body unread.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                // No charset is given, so the platform default charset decodes the body.
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String strRead = null;
                // readLine drops line terminators, so lines are joined without newlines. JSON does
                // not need whitespace between its tokens, so the text still parses.
                while ((strRead = reader.readLine()) != null) {
                    buffer.append(strRead);
                }
                routeRespJson = buffer.toString();
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        } finally {
            // Each close is in its own try so that one failure cannot skip the remaining cleanup
            // steps.
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
            try {
                if (null != connection) {
                    connection.disconnect();
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
        }
        // Logs the full response body at debug level.
        RVLogger.d(TAG, "get routeRespJson = " + routeRespJson);
        return routeRespJson;
    }


}
