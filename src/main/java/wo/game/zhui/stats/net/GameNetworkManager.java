/*
 * Uploads locally cached GamePointData rows as one JSON POST and deletes them once the server
 * answers 200. uploadTask runs on BackgroundExecutor; scheduleUpload and scheduleUploadDelayed
 * both set the batch threshold to 2 and run it at once. The task shares static state with the rest
 * of the class: client, which initDefaultClient or setClient must set first, and batchSize. The
 * body wraps the serialized rows with srctype and device id, and the URL carries a timestamp, its
 * sign and the device id.
 */
package wo.game.zhui.stats.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.analytics.StatsManager;
import wo.game.zhui.analytics.event.BackgroundExecutor;
import wo.game.zhui.analytics.event.StatisticsLog;
import wo.game.zhui.db.GameDatabase;
import wo.game.zhui.model.GamePointData;
import wo.game.zhui.net.UrlHub;
import wo.game.zhui.util.TokenUtils;

/**
 * 网络请求的封装
 *
 */
public class GameNetworkManager {
  public static final String TAG = "GameNetworkManager &&&&&1: ";
  public static final int RETRY_DELAY = 2;
  public static final int MAX_RETRY = 2;

  /**
   * 网络请求的封装客户端
   */
  public static volatile NetworkClient client;

  /**
   * 上传本地缓存的打点数据
   */
  public static final Runnable uploadTask = new Runnable() {
    @Override
    public void run() {

      try {
        // Every stored row is loaded and sent in one request; batchSize is a minimum, not a cap.
        // With batchSize 2, one row returns early, while five rows are all posted.
        List<GamePointData> loadAll = GameDatabase.getInstance().getDaoSession().loadAll(GamePointData.class);
        if (loadAll.size() == 0) {
          return;
        }

        // When stats are enabled the threshold is forced to 2; otherwise the current value is
        // kept: 10 at start, or 2 after a schedule call.
        if (StatsManager.isEnabled()) {
          setBatchSize(2);
        }
        if (loadAll.size() < getBatchSize()) {
          return;
        }
        // Snapshot of exactly the rows sent, so only those are deleted after success.
        List<GamePointData> upList = new ArrayList<>(loadAll);

        String dataArray = serializeEvents(upList);
        if (TextUtils.isEmpty(dataArray)) {
          return;
        }
        JSONObject json = new JSONObject();
        try {
          // dataArray is put as a string, so the server receives the event array encoded inside a
          // string field, not as a nested JSON array.
          json.put("events",dataArray);
          json.put("srctype", 2+"");
          json.put("device", GamePlugGlobl.getDeviceId());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String uploadJson = dataArray.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,json.toString());
        StatisticsLog.logDebug(TAG, "uploadJson:"+uploadJson);

        // FORCE_NETWORK bypasses the HTTP cache. The query string is rebuilt with a fresh
        // timestamp and sign on each upload.
        Request pointRequest=new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .addHeader("ApiVer","20200515")
                .post(body)
                .url("http://"+ UrlHub.getInstance().getGameHost() +":9001/sendEventTrackAndroid"+getUploadUrlSuffix())
                .build();
        long l1 = SystemClock.elapsedRealtime();
        NetworkResponse response = getClient().execute(pointRequest);
        // Only status 200 counts. Other codes, and IO failures mapped to -1, leave the rows stored
        // for the next run.
        if (response.isSuccess()) {
          StatisticsLog.logDebug(TAG, "upload success:"+response.getMessage());
          //delete upload data
          for (int i = 0; i < upList.size(); i++) {
            GameDatabase.getInstance().getDaoSession().delete(upList.get(i));
          }
          upList.clear();
        }
        long l2 = SystemClock.elapsedRealtime();
        StatisticsLog.logDebug(TAG, "POST_DB_DATA time--->" + (l2 - l1));
        StatisticsLog.logDebug(TAG, "-----结束-----");
        StatisticsLog.logDebug(TAG, "-----url----->" + pointRequest.url());

      } catch (Exception e) {
        StatisticsLog.logThrowable(e);
      }

    }
  };
  /**
   * Minimum number of stored rows before an upload; 10 until scheduleUpload, scheduleUploadDelayed
   * or setBatchSize changes it.
   */
  public static int batchSize=10;

  public static int getBatchSize() {
    return batchSize;
  }

  public static String getUploadUrlSuffix() {
    return buildQueryString();
  }


  /**
   * 获取网络请求封装接口类
   *
   * @return 网络请求封装接口类
   */
  public static NetworkClient getClient() {
    return client;
  }

  /**
   * 初始化默认的网络请求封装接口类
   */
  public static void initDefaultClient() {
    // Creates the OkHttp client only when none exists, so a client installed earlier through
    // setClient is kept.
    if (client == null) {
      OkHttpNetworkClient okHttpNetworkClient = new OkHttpNetworkClient(new OkHttpClient());
      setClient(okHttpNetworkClient);

    }
  }

  /**
   * Produces "?time=T&sign=S&deviceId=D", with the sign derived from the same timestamp by
   * TokenUtils.
   */
  public static String buildQueryString() {

    String stringTimestamp = TokenUtils.getTimestampString();
    String sign = TokenUtils.generateSign(stringTimestamp) ;

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("?time=")
            .append(stringTimestamp)
            .append("&sign=")
            .append(sign)
            .append("&deviceId=")
            .append(GamePlugGlobl.getDeviceId())
    ;
    return stringBuilder.toString();
  }


  public static void scheduleUpload() {
    batchSize=2;
    BackgroundExecutor.execute(uploadTask);
  }

  public static void scheduleUploadDelayed() {
    batchSize=2;
    BackgroundExecutor.execute(uploadTask);
  }

  /**
   * Returns the value just stored.
   */
  public static int setBatchSize(int batchSize) {
    GameNetworkManager.batchSize = batchSize;
    return batchSize;
  }

  /**
   * 网络请求的参数转换成Json字符串
   *
   */
  public static String toJsonString(List<GamePointData> data) {
    // Serializes the list with a new Gson instance using each entity's fields.
    Gson gson=new Gson();
    String toJson = gson.toJson(data);
    return toJson.toString();
  }



  public static String serializeEvents(List events) {
    return toJsonString(events);
  }

  /**
   * 替换封装网络请求的Client
   *
   * @param client 网络封装的客户端
   */
  public static void setClient(NetworkClient client) {
    // Checks again inside the lock, so concurrent setters do not overwrite each other between
    // check and write; setting the current client is a no-op.
    if (GameNetworkManager.client != client) {
      synchronized (GameNetworkManager.class) {
        if (GameNetworkManager.client != client) {
          GameNetworkManager.client = client;
        }
      }
    }
  }
}
