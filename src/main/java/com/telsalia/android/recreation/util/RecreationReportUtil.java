/*
 * Collects analytics events for the recreation channel screens and play pages, and uploads video
 * play progress. Most methods turn their arguments into a string map under fixed keys and pass it,
 * with a fixed event id, to reportEvent. On the CRGT network reportEvent adds the router MAC and
 * carriage number before handing the map to ReportStartService. Play progress takes a separate
 * path: reportPlaySecond stores a record through RecreationRepositoryImpl, posts it encrypted, and
 * deletes the record on success, so reportPlaySecondHistory can resend whatever is still stored.
 * reportRealTimeEvent posts a single event to its own endpoint and bypasses reportEvent.
 */
package com.telsalia.android.recreation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.data.bean.VideoPlayTimeBean;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoUploadHistoryRequest;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.immerse.UserReactionRequest;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.report.ReportStartServiceImpl;
import com.telsalia.ilife.common.report.bean.EventInfo;
import com.telsalia.ilife.common.report.bean.ReportBean;
import com.telsalia.ilife.common.report.bean.ResponseBean;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.CHttpUtils;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 娱乐频道埋点
 */
public class RecreationReportUtil {

  /**
   * Failure count shared by every reportPlaySecond upload that has an account id. The error
   * callback increments it and resends while it is 2 or less, and sets it back to 0 once a failure
   * finds it at 3. Traced for one upload that keeps failing, 0→1, 1→2 and 2→3 each resend, so it
   * gets three resends before the reset. Nothing else in this class changes it.
   */
  public static int retryCount = 0;

  /**
   * 点击消息通知Item
   *
   * @param channelId 频道Id
   * @param index 通知index
   * @param channelType 频道Type
   */
  public static void reportNotificationClick(int channelId, int channelType, int index) {
    // Ints become decimal strings by concatenation, e.g. channelId 12 becomes "12". The other
    // channel events below build their maps the same way.
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    event.put("NUMBER", index + "");
    // reportEvent may add BSSID and CARRIAGE_NO to this same map before it is sent.
    reportEvent("c_click_content_26", event);
    CRGTLog.d("RecreationReport", "channelid==" + channelId + "channeltype == " + channelType + "index==" + index);
  }

  /**
   * 点击标签
   *
   * @param channelId 频道Id
   * @param channelType 频道Type
   * @param tag 标签
   * @param index 标签index
   */
  public static void reportTagShow(int channelId, int channelType, int tag, int index) {
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    event.put("TAG", tag + "");
    event.put("NUMBER", index + "");
    reportEvent("c_click_content_29", event);
    CRGTLog.d("RecreationReport", "channelid==" + channelId + "channeltype == " + channelType + "tag==" + tag + "index===" + index);
  }

  /**
   * 点击Banner
   *
   * @param channelId 频道Id
   * @param index Banner index
   */
  public static void reportBannerClick(int channelId, int channelType, int index) {
    // The banner position goes under NUMBER, the same key the notification and tag events use for
    // their index.
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");

    event.put("CHANNEL_TYPE", channelType + "");
    event.put("NUMBER", index + "");

    reportEvent("c_click_content_30", event);
    CRGTLog.d("RecreationReport", "channelid==" + channelId + "channeltype == " + channelType + "index==" + index);
  }

  /**
   * 点击资源位item
   *
   * @param channelId 频道id
   */
  public static void reportChannelResourceClick(int channelId, int channelType, int channelNodeType,
      int channelNodeId) {
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    event.put("CHANNEL_NODE_TYPE", channelNodeType + "");
    event.put("CHANNEL_NODE_ID", channelNodeId + "");
    reportEvent("c_click_content_27", event);
    CRGTLog.d("RecreationReport", "channelid==" + channelId + "channeltype == " + channelType + "channelNodeType==" + channelNodeType
        + "channelNodeId===" + channelNodeId);
  }

  /**
   * 频道页停留时长
   *
   * @param channelId 频道id
   */
  public static void reportChannelLeave(int channelId, int channelType, String stayTime) {
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    // stayTime is passed through as the caller formatted it, null included.
    event.put("STAY_TIME", stayTime);
    reportEvent("p_exit_content_5", event);
  }

  /**
   * 频道页下拉刷新次数
   *
   * @param channelId 频道id
   */
  public static void reportChannelRefresh(int channelId, int channelType) {
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    reportEvent("p_open_content_27", event);
  }

  /**
   * 频道展现
   *
   * @param channelId 频道id
   */
  public static void reportChannelShow(int channelId, int channelType) {
    Map<String, String> event = new HashMap<>();
    event.put("CHANNEL_ID", channelId + "");
    event.put("CHANNEL_TYPE", channelType + "");
    reportEvent("p_open_content_9", event);
    CRGTLog.d("RecreationReport", "channelid==" + channelId + "channeltype == " + channelType);
  }

  /**
   * 动画加载时长
   */
  public static void reportCinemaAnimatorLoadTime(long startTime) {
    // A zero start time is dropped. Without this check, RMT would be the whole current epoch time
    // in milliseconds.
    if (startTime == 0L) {
      // 起始时间为0 异常埋点
      return;
    }
    Map<String, String> event = new HashMap<>();
    // Elapsed milliseconds up to now, e.g. a start taken 1500 ms ago gives RMT "1500".
    long rmt = System.currentTimeMillis() - startTime;
    event.put("RMT", rmt + "");
    reportEvent("o_customize_content_5", event);
  }

  /**
   * 切换视频
   *
   * @param actId 操作来源
   * @param type 切换类型
   */
  public static void reportCinemaChange(@Nullable String actId, @Nullable String type) {
    Map<String, String> event = new HashMap<>();
    // HashMap accepts null values, so a null actId or type is put as a null entry, not left out.
    event.put("ACTID", actId);
    event.put("TYPE", type);
    reportEvent("c_click_content_59", event);
  }

  /**
   * 展现浸入电影入口就报
   */
  public static void reportCinemaEntryShow() {
    // The map is null here. reportEvent creates one only on the CRGT network; otherwise null goes
    // on to ReportStartService.
    reportEvent("c_show_content_11", null);
  }

  /**
   * 点击进入电影
   */
  public static void reportCinemaEntryClick() {
    reportEvent("c_click_content_56", null);
  }

  /**
   * 点击全屏来电影
   */
  public static void reportCinemaFullScreenClick() {
    reportEvent("c_click_content_57", null);
  }

  /**
   * 播放时长上报
   *
   * @param event 埋点参数
   */
  public static void reportCinemaPlayTime(Map<String, String> event) {
    // The caller's map is passed on as is, and on the CRGT network it gains BSSID and CARRIAGE_NO
    // keys.
    reportEvent("o_customize_content_4", event);
  }

  /**
   * 播放页停留时长
   *
   * @param startTime 起始时间戳
   */
  public static void reportCinemaStayTime(long startTime, String playType) {
    // Same zero-start guard as the animator timing. TYPE carries the caller's playType string
    // unchanged.
    if (startTime == 0L) {
      // 起始时间为0 异常埋点
      return;
    }
    Map<String, String> event = new HashMap<>();
    long rmt = System.currentTimeMillis() - startTime;
    event.put("RMT", rmt + "");
    event.put("TYPE", playType);
    reportEvent("o_customize_content_3", event);
  }

  /**
   * 点击列表按钮
   */
  public static void reportCinemaPlayListButtonClick() {
    reportEvent("c_click_content_58", null);
  }

  /**
   * 缓冲失败(纯播放页)
   */
  public static void reportCinemaLoadError() {
    reportEvent("s_status_content_2", null);
  }

  /**
   * 进入从播放页退出去
   */
  public static void reportEnteringCinemaExit() {
    reportEvent("p_exit_content_7", null);
  }

  /**
   * 进入播放页
   */
  public static void reportEnterCinemaPlayPage() {
    reportEvent("p_open_content_28", null);
  }

  /**
   * 视频配置点击
   *
   * @param number 填1就上报1，填2就传2，以此类推
   */
  public static void reportVideoConfigClick(int number, @NotNull String title) {
    Map<String, String> event = new HashMap<>();
    event.put("NUMBER", String.valueOf(number));
    event.put("TITLE", title);
    reportEvent("c_click_content_49", event);
  }

  /**
   * @param spName 服务商
   * @param url 地址
   * @param crgtWifi 是否crgt wifi
   */
  public static void reportWlanPlus(String spName, String url, boolean crgtWifi) {
    Map<String, String> event = new HashMap<>();
    event.put("URL", url);
    event.put("SERVICE_PROVIDER", spName);
    // The boolean is sent as "1" for true and "0" for false.
    event.put("IS_CRGT_WIFI", crgtWifi ? "1" : "0");
    reportEvent("s_status_performance_21", event);
  }

  /**
   * 按传入的事件id上报
   *
   * @param enventId 事件id
   * @param title 标题
   * @param cid 电影id
   */
  public static void reportFlowPlayDetailClick(String enventId, int cid, String title) {
    Map<String, String> event = new HashMap<>();
    event.put("CID", String.valueOf(cid));
    event.put("TITLE", title);
    // The event id comes from the caller, so this one method can report different click events
    // with the same CID and TITLE shape.
    reportEvent(enventId, event);
  }

  /**
   * 首页电影play展现
   */
  public static void reportFlowPlayShow() {
    // An empty map instead of null, so off the CRGT network ReportStartService receives an empty
    // map, not null.
    reportEvent("p_open_content_15", new HashMap<String, String>());
  }

  /**
   * 点击推荐视频
   *
   * @param cid cid
   * @param vid vid
   */
  public static void reportRecommendClick(int cid, int vid) {
    Map<String, String> event = new HashMap<>();
    event.put("CID", cid + "");
    event.put("VID", vid + "");
    reportEvent("c_click_content_35", event);
  }

  /**
   * 点击推荐视频
   *
   * @param cid cid
   * @param vid vid
   * @param esource 一级场景id
   * @param source 来源
   */
  public static void reportPlayerDetailRecommendClick(int cid, int vid, int esource, int source) {
    Map<String, String> event = new HashMap<>();
    event.put("CID", cid + "");
    event.put("VID", vid + "");

    event.put("ESOURCE", esource + "");
    event.put("SOURCE", source + "");
    reportEvent("c_click_content_50", event);
  }

  /**
   * 上报点赞
   *
   * @param highlightsReaction 用户反应请求
   */
  public static void reportReaction(UserReactionRequest highlightsReaction) {
    // Encrypted post with the token attached. Both callbacks are empty, so the outcome is neither
    // logged nor retried.
    CHttpUtils.encryptPost(RecreationHttpApi.URL_USER_REACTION)
        .upObject(highlightsReaction)
        .ignoreIsLogin()
        .withToken()
        .execute(new EncryptJsonCallback<Object>() {
          @Override
          public void onSuccess(Response<Object> response) {
          }

          @Override
          public void onError(int errorCode, String errorMsg) {

          }
        });
  }

  /**
   * 播放进度上报
   *
   * @param playSecond 播放时长
   * @param progress 当前播放位置（毫秒）
   * @param vid 视频id
   * @param cid cid
   * @param type 类型
   */
  public static void reportPlaySecond(long playSecond, long progress, int vid, int cid, int type) {
    CThreadUtils.addWeakTask(() -> {
      SharedPreferences sp = AppHolder.getContext().getSharedPreferences("video_data", Context.MODE_PRIVATE);
      // 0-不使用上报 1 -使用上报
      String reportSwitch = sp.getString("report_switch", "1");
      if ("0".equals(reportSwitch)) {
        return;
      }
      String accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
      // Without an account id nothing is stored and nothing is sent.
      if (!TextUtils.isEmpty(accountId)) {
        VideoPlayTimeBean videoPlayTimeBean = new VideoPlayTimeBean();
        // progress arrives in milliseconds and is kept as whole seconds by integer division, e.g.
        // 65400 becomes 65.
        videoPlayTimeBean.setProgress(progress / 1000);
        videoPlayTimeBean.setVid(vid);
        videoPlayTimeBean.setAccountId(accountId);
        videoPlayTimeBean.setPlaySeconds(playSecond);
        videoPlayTimeBean.setCid(cid);
        videoPlayTimeBean.setType(type);
        // The record is saved before the upload. A failed upload therefore leaves it for
        // reportPlaySecondHistory, and success deletes it.
        RecreationRepositoryImpl.getInstance().insertVideoPlayTime(videoPlayTimeBean);
        VideoUploadHistoryRequest videoUploadHistoryRequest = new VideoUploadHistoryRequest();
        videoUploadHistoryRequest.params.accountId = accountId;
        // wifiId is set to the car id only while connected to CRGT wifi; otherwise it keeps the
        // request's default.
        if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
          videoUploadHistoryRequest.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        }
        videoUploadHistoryRequest.params.playSeconds = playSecond;
        videoUploadHistoryRequest.params.progress = progress / 1000;
        videoUploadHistoryRequest.params.vid = vid;
        videoUploadHistoryRequest.params.cid = cid;
        videoUploadHistoryRequest.params.type = type;
        CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_UPLOAD_PLAY_HISTORY)
            .upObject(videoUploadHistoryRequest)
            .withToken()
            .callbackRunOnThread()
            .ignoreIsLogin()
            .execute(new EncryptJsonCallback<VideoCommonResponse>() {
              @Override
              public void onSuccess(Response<VideoCommonResponse> response) {
                RecreationRepositoryImpl.getInstance().deleteVideoPlayTime(videoPlayTimeBean);
              }

              @Override
              public void onError(int errorCode, String errorMsg) {
                // Locking on the class makes concurrent error callbacks read and update retryCount
                // one at a time. Each resend runs this whole method again, including the
                // preference check and a new insert.
                synchronized (RecreationReportUtil.class) {
                  if (retryCount <= 2) {
                    retryCount++;
                    reportPlaySecond(playSecond, progress, vid, cid, type);
                  } else {
                    retryCount = 0;
                  }
                }
              }
            });
      }
    }, "reportPlaySecond", null);
  }

  /**
   * 取本地缓存的播放时长数据上报
   */
  public static void reportPlaySecondHistory() {
    // The stored records are read on the caller's thread. Each record then gets its own upload
    // task.
    List<VideoPlayTimeBean> playTimeBeans = RecreationRepositoryImpl.getInstance().getPlayTimeBeans();
    // A null or empty list sends nothing.
    if (playTimeBeans != null && playTimeBeans.size() > 0) {
      for (VideoPlayTimeBean playTimeBean : playTimeBeans) {
        reportPlaySecond(playTimeBean);
      }
    }
  }

  /**
   * 播放进度上报
   *
   * @param videoPlayTimeBean 本地缓存的播放记录
   */
  public static void reportPlaySecond(VideoPlayTimeBean videoPlayTimeBean) {
    // Resends a stored record as it is. Its progress is already in seconds, so there is no
    // division here. The account id is the stored one, and the report switch is not checked.
    CThreadUtils.addWeakTask(() -> {
      VideoUploadHistoryRequest videoUploadHistoryRequest = new VideoUploadHistoryRequest();
      videoUploadHistoryRequest.params.accountId = videoPlayTimeBean.getAccountId();
      if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
        videoUploadHistoryRequest.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
      }

      videoUploadHistoryRequest.params.playSeconds = videoPlayTimeBean.getPlaySeconds();
      videoUploadHistoryRequest.params.progress = videoPlayTimeBean.getProgress();
      videoUploadHistoryRequest.params.vid = videoPlayTimeBean.getVid();
      videoUploadHistoryRequest.params.cid = videoPlayTimeBean.getCid();
      videoUploadHistoryRequest.params.type = videoPlayTimeBean.getType();
      CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_UPLOAD_PLAY_HISTORY)
          .upObject(videoUploadHistoryRequest)
          .withToken()
          .ignoreIsLogin()
          .callbackRunOnThread()
          .execute(new EncryptJsonCallback<VideoCommonResponse>() {
            @Override
            public void onSuccess(Response<VideoCommonResponse> response) {
              // Success deletes the record. Errors leave it stored for the next history pass, with
              // no retry here.
              RecreationRepositoryImpl.getInstance().deleteVideoPlayTime(videoPlayTimeBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
          });
    }, "reportPlaySecond", null);
  }

  /**
   * 沉浸浏览曝光上报
   */
  public static void reportImmersePlayTime(Map<String, String> event) {
    reportEvent("p_open_content_40", event);
  }

  /**
   * 沉浸浏览页面停留上报
   */
  public static void reportImmerseStayTime(Map<String, String> event) {
    reportEvent("p_open_content_44", event);
  }

  /**
   * 播放页美食入口点击
   *
   * @param status 状态
   * @param duration 持续时间
   */
  public static void reportPlayFoodClick(int status, int cid, int duration, int type, String itemId) {
    Map<String, String> event = new HashMap<>();
    event.put("STATUS", String.valueOf(status));
    event.put("CID", String.valueOf(cid));
    event.put("RMT", String.valueOf(duration));
    event.put("TYPE", String.valueOf(type));
    event.put("itemId", itemId);
    CRGTLog.d("RecreationReport", "reportPlayFoodClick" + "status ===" + status + "cid ==="
        + cid + "time====" + duration + "type===" + type + "itemId===" + itemId);
    reportEvent("c_click_content_67", event);
  }

  /**
   * 播放页美食入口关闭上报
   *
   * @param status    状态
   * @param duration  持续时间
   */
  public static void reportPlayFoodClose(int status, int cid, int duration, int type) {
    Map<String, String> event = new HashMap<>();
    event.put("STATUS", String.valueOf(status));
    event.put("CID", String.valueOf(cid));
    event.put("RMT", String.valueOf(duration));
    event.put("TYPE", String.valueOf(type));
    CRGTLog.d("RecreationReport", "reportPlayFoodClose" + "status ===" + status + "cid ==="
        + cid + "time====" + duration + "type===" + type);
    reportEvent("o_customize_content_12", event);
  }

  /**
   * 曝光上报
   *
   * @param status 状态
   * @param cid    视频id
   */
  public static void reportPlayFoodShow(int status, int cid, int duration) {
    Map<String, String> event = new HashMap<>();
    event.put("CID", String.valueOf(cid));
    event.put("STATUS", String.valueOf(status));
    event.put("RMT", String.valueOf(duration));
    CRGTLog.d("RecreationReport", "reportPlayFoodShow" + "status ===" + status + "cid ===" + cid + "time====" + duration);
    reportEvent("c_show_content_14", event);
  }

  /**
   * Single path for the map-based events. On the CRGT network it writes BSSID and CARRIAGE_NO into
   * the caller's map, replacing any values already under those keys, and creates a map when given
   * null. Off that network the map, possibly null, goes to ReportStartService unchanged.
   */
  public static void reportEvent(String eventId, Map<String, String> event) {
    if (InterfaceManager.getInstance().getWifiStatusInfo().isUseCrgtNetWork()) {
      if (event == null) {
        event = new HashMap<>();
      }
      event.put("BSSID", InterfaceManager.getInstance().getWifiStatusInfo().getConnectRouterMac());
      event.put("CARRIAGE_NO", InterfaceManager.getInstance().getTripInfo().getCarriageNo());
    }
    ReportStartService.reportEvent(eventId, event);
  }

  /**
   * 曝光上报, 留存曝光流程
   */
  public static void reportLeaderBoardExpose(int chid, int msgId, String businessType) {
    Map<String, String> event = new HashMap<>();
    event.put("CHID", chid + "");
    event.put("MSGID", msgId + "");
    event.put("businessType", businessType);
    reportEvent("c_show_content_15", event);
  }

  /**
   * 留存点击流程
   */
  public static void reportLeaderBoardClick(int chid, int msgId, String businessType, int type, int cid, String title
      , int index) {
    Map<String, String> event = new HashMap<>();
    event.put("CHID", chid + "");
    event.put("MSGID", msgId + "");
    event.put("businessType", businessType);
    event.put("TYPE", type + "");
    event.put("CID", cid + "");
    // Concatenating "" turns a null title into the string "null" instead of a null value.
    event.put("title", title + "");
    event.put("INDEX", index + "");
    CRGTLog.d("RecreationReport", "reportLeaderBoardClick");
    reportEvent("c_click_content_68", event);
  }

  /**
   * Bypasses reportEvent, so no BSSID or CARRIAGE_NO is added. The single event built by
   * ReportStartServiceImpl.createEventInfo is wrapped in a ReportBean and posted gzip-compressed
   * to REAL_TIME_REPORT_URL with noReport() set. The callbacks only log.
   */
  public static void reportRealTimeEvent(String eventId, Map<String, String> event) {
    EventInfo eventInfo = ReportStartServiceImpl.createEventInfo(eventId, event);
    List<EventInfo> list = new ArrayList<>();
    list.add(eventInfo);
    // Logs the JSON of the same one-event list that is posted next.
    CRGTLog.e("埋点", GsonUtils.toJson(new ReportBean(list)));
    CHttpUtils.post(RecreationHttpApi.REAL_TIME_REPORT_URL)
        .upObject(new ReportBean(list))
        .noReport()
        .gzip()
        .callbackRunOnThread()
        .execute(new JsonCallback<ResponseBean>() {
          @Override
          public void onSuccess(Response<ResponseBean> response) {
            CRGTLog.d("realTimeReport", "realTimeReportVideoExpose onSuccess");
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
            CRGTLog.d("realTimeReport", "realTimeReportVideoExpose onError");
          }
        });
  }

  /**
   * 影视频道加载时长上报
   *
   * @param startTimestamp  开始加载时戳
   * @param finishTimestamp 完成加载时戳
   * @param loadTime        加载时长
   */
  public static void reportMovieChannelLoadTime(long startTimestamp, long finishTimestamp, long loadTime) {
    // A zero start drops the event. finishTimestamp is not checked and is sent as given.
    if (startTimestamp == 0L) {
      // 起始时间为0 异常埋点
      return;
    }
    // The load time is clamped to at least 1, e.g. 0 or -20 become 1, while 350 stays 350.
    loadTime = loadTime > 0 ? loadTime : 1;
    Map<String, String> event = new HashMap<>();
    event.put("START_TIMESTAMP", startTimestamp + "");
    event.put("FINISH_TIMESTAMP", finishTimestamp + "");
    event.put("LOAD_TIME", loadTime + "");
    reportEvent("o_customize_content_13", event);
  }
}
