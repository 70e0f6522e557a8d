/*
 * Fetches the current train's car id and coach number from an on-train Wi-Fi portal over HTTP and
 * stores them in CloudConfig. parseInfoFromNet does one blocking GET, preferring a Wi-Fi network
 * when one is present, and returns a TrainCarInfo whose fields stay null or 0 on any failure.
 * getTrainCarInfo runs that fetch on a new thread with up to three retries, saves the id and coach
 * under TRAIN_CARID and TRAIN_COACH_NO, then hands the data JSON to an optional callback.
 * getTrainCarId is the synchronous, single-attempt path.
 */
package com.telsalia.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TrainWifiInfoUtil {

    /**
     * Keys under which getTrainCarInfo saves the id and coach number in CloudConfig; any reader
     * must use the same strings.
     */
    public static final String TRAIN_CARID = "train_carid";
    public static final String TRAIN_COACH_NO = "train_coach_no";

    /**
     * These are not final, so the endpoints can be reassigned at runtime; isLocal selects the
     * IP-address form over the host-name form.
     */
    public static String CRGT_GETINFO_URL = "http://wifi.train-portal.example/getCoachInfo";
    public static String CRGT_GETINFO_IP_URL = "http://192.168.10.2:9999/getCoachInfo";

    /**
     * Blocks the calling thread for one attempt with no retry, and returns null when the fetch
     * fails for any reason, because parseInfoFromNet swallows every exception.
     */
    public static String getTrainCarId(boolean isLocal) {
        TrainCarInfo info = parseInfoFromNet(isLocal);
        return info.id;
    }

    /**
     * Invoked on the worker thread, not the caller's thread; json is null if every attempt failed.
     */
    public interface TrainInfoCallback {
        void onGetTrainInfo(String json);
    }

    public static void getTrainCarInfo() {
        getTrainCarInfo(null, false);
    }

    /**
     * Returns at once; the fetch, the retries spaced two seconds apart, the saves and the callback
     * all happen on a new unnamed thread.
     */
    public static void getTrainCarInfo(TrainInfoCallback callback, boolean isLocal) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                TrainCarInfo trainCarInfo = parseInfoFromNet(isLocal);

                boolean needRetry = TextUtils.isEmpty(trainCarInfo.json) || TextUtils.isEmpty(trainCarInfo.id);
                int retryCount = 3;
                // retryCount-- is tested before the decrement, so the loop passes on 3, 2 and 1
                // and stops at 0: at most four attempts in total, worst case about 6 s of sleep
                // plus four rounds of timeouts.
                while (needRetry && retryCount-- > 0) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the current sleep short; the loop goes on to the
                        // next attempt.
                        e.printStackTrace();
                    }
                    trainCarInfo = parseInfoFromNet(isLocal);
                    needRetry = TextUtils.isEmpty(trainCarInfo.json) || TextUtils.isEmpty(trainCarInfo.id);
                }

                CRGTLog.d("TrainWifiInfoUtil ", "TrainWifiInfoUtil-run: wifi获取到车底号" + trainCarInfo.id);

                // Runs whether or not a valid result arrived, so after four failed attempts the
                // values passed here are null and 0.
                CloudConfig.INSTANCE.save(TRAIN_CARID, "", trainCarInfo.id);
                CloudConfig.INSTANCE.save(TRAIN_COACH_NO, "", trainCarInfo.coach);
                if (callback != null) {
                    callback.onGetTrainInfo(trainCarInfo.json);
                }
            }
        };
        thread.start();
    }

    /** The app's server setting (see HttpKitInit) applies to this connection too: the host becomes the first path segment. */
    private static String portalUrl(String url) {
        String backend = System.getProperty(HttpKitInit.BACKEND_SETTING);
        return TextUtils.isEmpty(backend) ? url : backend + "/" + url.substring(url.indexOf("://") + 3);
    }

    @NotNull
    public static TrainCarInfo parseInfoFromNet(boolean isLocal) {
        CRGTLog.d("TrainWifiInfoUtil ", "TrainWifiInfoUtil-parseInfoFromNet: ");
        TrainCarInfo trainCarInfo = new TrainCarInfo();

        HttpURLConnection connection = null;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) AppHolder.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            URL url = new URL(portalUrl(isLocal ? CRGT_GETINFO_IP_URL : CRGT_GETINFO_URL));
            connection = null;
            if (connectivityManager != null) {
                // Binds the request to the first network reporting TYPE_WIFI, so it reaches the
                // portal even when mobile data is the default route; below API 23 the loop still
                // breaks but leaves connection null.
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connection = (HttpURLConnection) network.openConnection(url);
                        }
                        break;
                    }
                }
            }

            // No Wi-Fi network was found, or the API level is older, so the request uses the
            // system's default routing.
            if (connection == null) {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(2000);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);// 输出
            connection.setDoInput(true); // 输入
            connection.setUseCaches(false);
            // 设置一般请求属性,已知content-type的type和请求正文的长度，服务器才能正确的读取到参数
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // 要与连接的资源建立实际的连接
            connection.connect();
            // Set after connect but before getResponseCode, so it still bounds the wait for the
            // response and each readLine.
            connection.setReadTimeout(2000);
            // 请求返回的状态
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 请求返回的数据
                InputStream inputStream = connection.getInputStream();
                String lineSep = System.getProperty("line.separator");
                BufferedReader brs = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                // isFirst keeps a separator off the front: lines a and b join as a, separator, b,
                // with none at the end.
                boolean isFirst = true;
                while ((line = brs.readLine()) != null) {
                    sb.append(isFirst ? "" : lineSep).append(line);
                    isFirst = false;
                }
                brs.close();

                JSONObject object = new JSONObject(sb.toString());
                // A missing errcode, data, trainid or coach throws JSONException and lands in the
                // catch; because id is assigned before coach, a bad coach leaves id set but json
                // null, which getTrainCarInfo still treats as needing a retry.
                if (object.getInt("errcode") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    trainCarInfo.id = data.getString("trainid");
                    trainCarInfo.coach = data.getInt("coach");
                    trainCarInfo.json = data.toString();
                }
            }
        } catch (Exception e) {
            // Catches every failure, from a malformed URL through I/O to JSON errors, and logs
            // only a fixed message; the caller gets the default-filled result.
            CRGTLog.d("TrainWifiInfoUtil", "-parseInfoFromNet: exception");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return trainCarInfo;
    }


    /**
     * json holds only the data object re-serialized, not the whole response body.
     */
    public static class TrainCarInfo {
        public String json;
        public String id;
        public int coach;
    }
}
