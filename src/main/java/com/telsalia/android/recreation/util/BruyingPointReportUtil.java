/*
 * Builds analytics events for video and channel screens and uploads per-video play time. Most
 * methods fill a string map under a fixed event id and pass it to reportEvent. When
 * isUseCrgtNetWork is true, reportEvent adds the router MAC and carriage number, and in every case
 * it then calls ReportStartService.reportEvent. A few methods use a ReportEventInfo instead and go
 * through reportRealTimeEvent to RecreationReportApi, so those extra keys are not added. Play-time
 * uploads run as background tasks: the public reportPlaySecond stores a VideoPlayTimeBean through
 * RecreationRepositoryImpl, posts it, deletes it on success and retries on error, while
 * reportPlaySecondHistory resends whatever records are still stored. All members are static,
 * including the non-final event-id fields and retryCount.
 */
package com.telsalia.android.recreation.util;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.bean.ReportEventInfo;
import com.telsalia.android.recreation.data.bean.VideoPlayTimeBean;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoUploadHistoryRequest;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.immerse.UserReactionRequest;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.report.RecreationReportApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.CHttpUtils;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BruyingPointReportUtil {
    /**
     * Event id sent by reportChannelResourceClick; the field is public and not final, so any
     * reassignment changes what that method sends from then on.
     */
    public static String C_CLICK_CONTENT_1 = "c_click_conent_1";
    public static String c_click_conent_4;
    public static String c_click_conent_7;
    public static String p_open_content_8;
    public static String c_click_conent_9;
    public static String c_click_conent_10;
    public static String c_click_conent_11;
    public static String c_click_conent_12;
    public static String c_click_conent_13;
    public static String c_click_conent_14;
    public static String c_click_conent_15;
    public static String p_open_content_16;
    public static String c_click_conent_23;
    public static String p_open_content_24;
    public static String c_click_conent_25;
    public static String p_open_content_26;
    public static String c_click_conent_27;
    public static String c_click_conent_28;
    public static String p_open_content_29;
    public static String c_click_conent_30;
    public static String c_click_conent_31;
    public static String c_click_conent_32;
    public static String c_click_conent_33;
    /**
     * These five ids feed the real-time path. P_OPEN_CONTENT_6 is used by reportRecreationChannel,
     * P_OPEN_CONTENT_5 by reportPV, and P_OPEN_CONTENT_2 by both reportPlayPageOpen and
     * reportRecreationClick. S_STATUS_CONTENT_3 is used by reportPlayPage15Min and
     * S_STATUS_CONTENT_4 by reportStartPlay.
     */
    public static String P_OPEN_CONTENT_6 = "p_open_content_6";
    public static String P_OPEN_CONTENT_5 = "p_open_content_5";
    public static String P_OPEN_CONTENT_2 = "p_open_content_2";
    public static String S_STATUS_CONTENT_3 = "s_status_content_3";
    public static String S_STATUS_CONTENT_4 = "s_status_content_4";

    public static String s_status_content_5;
    public static String s_status_content_6;

    public static String s_status_content_17;

    public static String s_status_content_18;

    public static String s_status_content_19;

    public static String s_status_content_20;

    public static String s_status_content_21;

    public static String s_status_content_22;

    public static String s_status_content_34;
    public static final String TAG = "BruyingPointReportUtil";
    /**
     * Not used to count retries; each upload counts its own attempts. It is set back to 0 only
     * in the upload's error branch once no retry is left.
     */
    public static int retryCount = 0;


    /**
     * Each int is turned into its decimal text, so status 3 is sent as "3". itemId is stored as
     * given, so a null itemId becomes a null map value. reportEvent may then add network keys to
     * the same map.
     */
    public static void reportPlayFoodClick(int status, int cid, int time, int type, String itemId) {
        Map<String, String> map = new HashMap<>();
        map.put("STATUS", String.valueOf(status));
        map.put("CID", String.valueOf(cid));
        map.put("RMT", String.valueOf(time));
        map.put("TYPE", String.valueOf(type));
        map.put("itemId", itemId);

        CRGTLog.d("wzy", "reportPlayFoodClick" +
                "status ===" + status + "cid ===" + cid + "time====" + time + "type===" + type + "itemId===" + itemId);
        reportEvent("c_click_content_67", map);
    }

    /**
     * Same keys as reportPlayFoodClick except itemId, sent under a different event id.
     */
    public static void reportPlayFoodClose(int status, int cid, int time, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("STATUS", String.valueOf(status));
        map.put("CID", String.valueOf(cid));
        map.put("RMT", String.valueOf(time));
        map.put("TYPE", String.valueOf(type));
        CRGTLog.d("wzy", "reportPlayFoodClose" +
                "status ===" + status + "cid ===" + cid + "time====" + time + "type===" + type);
        reportEvent("o_customize_content_12", map);
    }

    /**
     * Sends only CID, STATUS and RMT, with no TYPE key.
     */
    public static void reportPlayFoodShow(int status, int cid, int time) {
        Map<String, String> map = new HashMap<>();
        map.put("CID", String.valueOf(cid));
        map.put("STATUS", String.valueOf(status));
        map.put("RMT", String.valueOf(time));

        CRGTLog.d("wzy", "reportPlayFoodShow" +
                "status ===" + status + "cid ===" + cid + "time====" + time);
        reportEvent("c_show_content_14", map);
    }

    /**
     * Ints are turned into text by appending "", so tag 7 is sent as "7". The log line is written
     * after the event has been handed to reportEvent.
     */
    public static void reportTagShow(int channelid, int channeltype, int tag,int index) {
        Map map = new HashMap();
        map.put("CHANNEL_ID", channelid + "");
        map.put("CHANNEL_TYPE", channeltype + "");
        map.put("TAG", tag + "");
        map.put("NUMBER", index + "");
        reportEvent("c_click_content_29", map);
        CRGTLog.d("wzy", "channelid==" + channelid + "channeltype == " + channeltype + "tag==" + tag+"index==="+index);
    }

    /**
     * The map is built exactly as in reportNotificationClick; only the event id differs.
     */
    public static void reportBannerClick(int channelid, int channeltype, int index) {
        Map map = new HashMap();
        map.put("CHANNEL_ID", channelid + "");
        map.put("CHANNEL_TYPE", channeltype + "");
        map.put("NUMBER", index + "");
        reportEvent("c_click_content_30", map);
        CRGTLog.d("wzy", "channelid==" + channelid + "channeltype == " + channeltype + "index==" + index);
    }

    public static void reportNotificationClick(int channelid, int channeltype, int index) {

        Map map = new HashMap();
        map.put("CHANNEL_ID", channelid + "");
        map.put("CHANNEL_TYPE", channeltype + "");
        map.put("NUMBER", index + "");
        reportEvent("c_click_content_26", map);
        CRGTLog.d("wzy", "channelid==" + channelid + "channeltype == " + channeltype + "index==" + index);
    }

    /**
     * STAY_TIME is passed through unchanged, so the caller decides its format, and a null time is
     * stored as a null value.
     */
    public static void reportChannelLeave(int channelid,int channeltype, String time ) {
        Map map = new HashMap();
        map.put("CHANNEL_ID", channelid + "");
        map.put("CHANNEL_TYPE", channeltype + "");
        map.put("STAY_TIME", time);
        reportEvent("p_exit_content_5", map);
    }

    /**
     * The caller's map is sent as is. Because reportEvent writes its network keys into this same
     * object, the caller will see BSSID and CARRIAGE_NO added when on the CRGT network.
     */
    public static void reportImmerseStayTime(Map<String, String> map) {
        reportEvent("p_open_content_44", map);
    }

    /**
     * algorithm is stored under businessType without conversion, so null stays null there.
     */
    public static void reportLeaderBoardExpose(int channelid, int contentid, String algorithm) {
        Map map = new HashMap();
        map.put("CHID", channelid + "");
        map.put("MSGID", contentid + "");
        map.put("businessType", algorithm);
        reportEvent("c_show_content_15", map);
    }

    /**
     * title + "" turns a null title into the text "null", while a null algorithm stays a null
     * value under businessType.
     */
    public static void reportLeaderBoardClick(int channelid, int contentid, String algorithm, int type, int cid, String title, int index) {
        Map map = new HashMap();
        map.put("CHID", channelid + "");
        map.put("MSGID", contentid + "");
        map.put("businessType", algorithm);
        map.put("TYPE", type + "");
        map.put("CID", cid + "");
        map.put("title", title + "");
        map.put("INDEX", index + "");
        reportEvent("c_click_content_68", map);
    }

    /**
     * Passes a null map. reportEvent creates a map only on the CRGT network; otherwise null
     * reaches ReportStartService.reportEvent.
     */
    public static void reportEnterCinemaPlayPage() {
        reportEvent("p_open_content_28", null);
    }

    /**
     * The video id goes into ReportEventInfo.vid and is sent on the real-time path, not through
     * reportEvent.
     */
    public static void reportPlayPage15Min(int vid) {
        CRGTLog.e(TAG, "上报15分钟    " + vid);
        ReportEventInfo reportEventInfo = new ReportEventInfo();
        reportEventInfo.vid = vid;
        reportRealTimeEvent(S_STATUS_CONTENT_3, reportEventInfo);

    }

    public static void reportRecreationChannel(String channelId, String channelTitle) {
        CRGTLog.e(TAG, "上报娱乐频道    " + channelTitle);

        ReportEventInfo reportEventInfo = new ReportEventInfo();
        reportEventInfo.businessId = channelId;
        reportEventInfo.businessTitle = channelTitle;
        reportRealTimeEvent(P_OPEN_CONTENT_6, reportEventInfo);
    }

    /**
     * businessId and businessTitle come straight from the arguments. The event is sent before the
     * debug log is written.
     */
    public static void reportPlayPageOpen(String channelId, String channelTitle) {
        ReportEventInfo reportEventInfo = new ReportEventInfo();
        reportEventInfo.businessTitle = channelTitle;
        reportEventInfo.businessId = channelId;
        reportRealTimeEvent(P_OPEN_CONTENT_2, reportEventInfo);


        CRGTLog.d("dxy", "businessId==" + channelId + "businessTitle == "+channelTitle);

    }

    /**
     * The status argument is written into the vid field of ReportEventInfo before it is sent.
     */
    public static void reportStartPlay(int status) {
        CRGTLog.e(TAG, "上报开始播放    " + status);
        ReportEventInfo reportEventInfo = new ReportEventInfo();
        reportEventInfo.vid = status;
        reportRealTimeEvent(S_STATUS_CONTENT_4, reportEventInfo);
    }


    /**
     * Goes straight to RecreationReportApi, so no BSSID or CARRIAGE_NO is added here, unlike
     * reportEvent.
     */
    public static void reportRealTimeEvent(String event, ReportEventInfo mReportEventInfo) {
        RecreationReportApi.INSTANCE.trackReportEvent(event, mReportEventInfo);
    }

    /**
     * Sends no event info at all, only the event id.
     */
    public static void reportPV() {
        RecreationReportApi.INSTANCE.trackReportEvent(P_OPEN_CONTENT_5, null);
    }


    /**
     * Sends a ReportEventInfo with no fields set under P_OPEN_CONTENT_2. channelid and contentid
     * appear only in the log line.
     */
    public static void reportRecreationClick(int channelid, int contentid) {

        ReportEventInfo reportEventInfo = new ReportEventInfo();
        RecreationReportApi.INSTANCE.trackReportEvent(P_OPEN_CONTENT_2, reportEventInfo);

        CRGTLog.d("dxy", "channelid==" + channelid + "channeltype == " + contentid);

    }

    public static void reportChannelResourceClick(String contentId, String channelTitle) {
        ReportEventInfo reportEventInfo = new ReportEventInfo();
        reportEventInfo.businessId = contentId;
        reportEventInfo.businessTitle = channelTitle;
        reportRealTimeEvent(C_CLICK_CONTENT_1, reportEventInfo);

    }

    public static void reportCinemaPlayTime(Map<String, String> map) {
        reportEvent("o_customize_content_4", map);
    }

    /**
     * l is a start timestamp from System.currentTimeMillis; 0 means there is nothing to measure.
     * RMT is the elapsed milliseconds, so with l = now - 4500 RMT is "4500".
     */
    public static void reportCinemaStayTime(long l, String type) {
        if (l == 0) {
            return;
        }
        Map map = new HashMap();
        map.put("RMT", "" + (System.currentTimeMillis() - l));
        map.put("TYPE", type);
        reportEvent("o_customize_content_3", map);
    }

    /**
     * Only startTime is checked for 0; startTimeEnd is sent as given. costTime is raised to at
     * least 1, so 0 or -3 is reported as "1", while 250 stays "250".
     */
    public static void reportMovieChannelLoadTime(long startTime, long startTimeEnd, long costTime) {
        if (startTime == 0) {
            return;
        }

        if (costTime <= 0) {
            costTime = 1;
        }
        Map map = new HashMap();
        map.put("START_TIMESTAMP", "" + startTime);
        map.put("FINISH_TIMESTAMP", "" + startTimeEnd);
        map.put("LOAD_TIME", "" + costTime);
        reportEvent("o_customize_content_13", map);
    }

    /**
     * This method and the five below send a fixed event id with a null map, so any params come
     * only from reportEvent's network keys.
     */
    public static void reportCinemaEntryShow() {
        reportEvent("c_show_content_11", null);
    }

    public static void reportCinemaEntryClick() {
        reportEvent("c_click_content_56", null);
    }

    public static void reportCinemaFullScreenClick() {
        reportEvent("c_click_content_57", null);
    }

    public static void reportEnteringCinemaExit() {
        reportEvent("p_exit_content_7", null);
    }

    public static void reportCinemaPlayListButtonClick() {
        reportEvent("c_click_content_58", null);
    }

    public static void reportCinemaLoadError() {
        reportEvent("s_status_content_2", null);
    }

    /**
     * Passes an empty map rather than null, so ReportStartService always receives a map here.
     */
    public static void reportFlowPlayShow() {
        reportEvent("p_open_content_15", new HashMap<>());
    }

    /**
     * The event id comes from the caller, so the same CID/TITLE map can be sent under different
     * codes.
     */
    public static void reportFlowPlayDetailClick(String code, int cid, String title) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("CID", String.valueOf(cid));
        paramsMap.put("TITLE", title);
        reportEvent(code, paramsMap);
    }

    public static void reportImmersePlayTime(Map<String, String> paramsMap) {
        reportEvent("p_open_content_40", paramsMap);
    }

    /**
     * Encrypted POST with a token that skips the login check. Both callbacks are empty, so success
     * and failure are both dropped with no retry and no local record.
     */
    public static void reportReaction(UserReactionRequest request) {
        CHttpUtils.encryptPost(RecreationHttpApi.URL_USER_REACTION)
                .upObject(request)
                .ignoreIsLogin()
                .withToken()
                .execute(new EncryptJsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {

                    }

                    @Override
                    public void onError(int code, String errMsg) {

                    }
                });
    }

    /**
     * Uploads a locally stored play record and deletes it once the upload succeeds.
     */
    public static void reportPlaySecond(VideoPlayTimeBean bean) {
        // The stored bean's values are sent as they are, with no report_switch or current-account
        // check. On error the record is not deleted, so it stays in the repository for a later
        // reportPlaySecondHistory run.
        CThreadUtils.addWeakTask(() -> {
            VideoUploadHistoryRequest request = new VideoUploadHistoryRequest();
            request.params.accountId = bean.getAccountId();
            // wifiId is filled only when connected to the CRGT Wi-Fi; otherwise the request keeps
            // its default value.
            if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
                request.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
            }
            request.params.playSeconds = bean.getPlaySeconds();
            request.params.progress = bean.getProgress();
            request.params.vid = bean.getVid();
            request.params.cid = bean.getCid();
            request.params.type = bean.getType();
            CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_UPLOAD_PLAY_HISTORY).upObject(request)
                    .withToken()
                    .ignoreIsLogin()
                    .callbackRunOnThread()
                    .execute(new EncryptJsonCallback<VideoCommonResponse>() {
                        @Override
                        public void onSuccess(Response<VideoCommonResponse> response) {
                            RecreationRepositoryImpl.getInstance().deleteVideoPlayTime(bean);
                        }

                        @Override
                        public void onError(int code, String errMsg) {

                        }
                    });
        }, "reportPlaySecond", null);
    }

    /**
     * Starts one separate background upload per stored record. A null or empty list does nothing.
     * Records deleted by those uploads disappear only once each one succeeds.
     */
    public static void reportPlaySecondHistory() {
        List<VideoPlayTimeBean> playSeconds = RecreationRepositoryImpl.getInstance().getPlayTimeBeans();
        if (playSeconds != null && playSeconds.size() > 0) {
            for (VideoPlayTimeBean bean : playSeconds) {
                reportPlaySecond(bean);
            }
        }
    }

    /**
     * Public entry point; starts the attempt counter at 0 for this upload.
     */
    public static void reportPlaySecond(long playSecond, long progress, int vid,int cid,int type) {
        reportPlaySecond(playSecond, progress, vid, cid, type, 0);
    }

    /**
     * attempt counts how many times this upload has already been re-posted, and the onError branch
     * uses it to stop retrying.
     */
    private static void reportPlaySecond(long playSecond, long progress, int vid,int cid,int type, int attempt) {
        CThreadUtils.addWeakTask(() -> {
            // Only the exact value "0" turns reporting off. A missing key yields the default "1",
            // and prefixing "" keeps the comparison on a non-null string.
            String data_switch = ""+AppHolder.getContext().getSharedPreferences("video_data", Context.MODE_PRIVATE).getString("report_switch", "1");
            if("0".equals(data_switch)){
                return;
            }
            // A null or empty account id means nothing is stored and nothing is posted.
            String accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                VideoPlayTimeBean videoPlayTimeBean = new VideoPlayTimeBean();
                // Integer division truncates, so a progress of 12999 is stored and sent as 12.
                long mprogress = (progress / 1000);
                videoPlayTimeBean.setProgress(mprogress);
                videoPlayTimeBean.setVid(vid);
                videoPlayTimeBean.setAccountId(accountId);
                videoPlayTimeBean.setPlaySeconds(playSecond);
                videoPlayTimeBean.setCid(cid);
                videoPlayTimeBean.setType(type);
                // The record is saved before the POST, so if every attempt fails it stays in the
                // repository for reportPlaySecondHistory to resend.
                RecreationRepositoryImpl.getInstance().insertVideoPlayTime(videoPlayTimeBean);
                VideoUploadHistoryRequest request = new VideoUploadHistoryRequest();
                request.params.accountId = accountId;
                if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
                    request.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
                }
                request.params.playSeconds = playSecond;
                request.params.progress = mprogress;
                request.params.vid = vid;
                request.params.cid = cid;
                request.params.type = type;
                CHttpUtils.encryptPost(RecreationHttpApi.URL_VIDEO_UPLOAD_PLAY_HISTORY).upObject(request)
                        .withToken()
                        .callbackRunOnThread()
                        .ignoreIsLogin()
                        .execute(new EncryptJsonCallback<VideoCommonResponse>() {
                            @Override
                            public void onSuccess(Response<VideoCommonResponse> response) {
                                // Deletes only the record created in this call. Records from
                                // earlier failed attempts were deleted before retrying.
                                RecreationRepositoryImpl.getInstance().deleteVideoPlayTime(videoPlayTimeBean);
                            }

                            @Override
                            public void onError(int code, String errMsg) {
                                // Each retry deletes this call's record and re-enters the whole
                                // method, so it re-reads the switch and account and inserts a new
                                // local record before posting.
                                // Each upload counts its own attempts from 0, allowing three
                                // retries (1, 2, 3). The next error keeps the record without retrying.
                                if(attempt<=2){
                                    RecreationRepositoryImpl.getInstance().deleteVideoPlayTime(videoPlayTimeBean);
                                    reportPlaySecond(playSecond,progress,vid,cid,type,attempt+1);
                                }else{
                                    retryCount = 0;
                                }
                            }
                        });
            }
        }, "reportPlaySecond",null);
    }

    /**
     * Same pattern as reportCinemaStayTime: 0 skips the report, otherwise RMT is the milliseconds
     * elapsed since startTime.
     */
    public static void reportCinemaAnimatorLoadTime(long startTime) {
        if (startTime == 0) {
            return;
        }
        Map ma = new HashMap();
        ma.put("RMT", "" + (System.currentTimeMillis() - startTime));
        reportEvent("o_customize_content_5", ma);
    }

    /**
     * Both arguments are nullable and are stored as given, so null values can reach reportEvent.
     */
    public static void reportCinemaChange(@Nullable String actid, @Nullable String type) {
        Map map = new HashMap();
        map.put("ACTID", actid);
        map.put("TYPE",type);
        reportEvent("c_click_content_59", map);
    }
    /**
     * Ints are turned into text by appending "", e.g. 12 becomes "12".
     */
    public static void reportChannelRefresh(int channelid,int channeltype) {
        Map map = new HashMap();
        map.put("CHANNEL_ID", channelid + "");
        map.put("CHANNEL_TYPE", channeltype + "");
        reportEvent("p_open_content_27", map);
    }

    public static void reportPlayerDetailRecommendClick(int cid, int vid, int esource, int source) {
        Map map = new HashMap();
        map.put("CID", String.valueOf(cid));
        map.put("VID", String.valueOf(vid));
        map.put("ESOURCE", String.valueOf(esource));
        map.put("SOURCE", String.valueOf(source));
        reportEvent("c_click_content_50", map);
    }

    public static void reportVideoConfigClick(int number, @NotNull String title) {
        Map paramsMap = new HashMap();
        paramsMap.put("NUMBER", String.valueOf(number));
        paramsMap.put("TITLE", title);
        reportEvent("c_click_content_49", paramsMap);
    }

    public static void reportRecommendClick(int insertCid, int insertVid) {
        Map map = new HashMap();
        map.put("CID", insertCid + "");
        map.put("VID", insertVid + "");
        reportEvent("c_click_content_35", map);
    }

    /**
     * IS_CRGT_WIFI comes from the flag passed in, not from the current network state, and is sent
     * as "1" or "0". reportData goes under SERVICE_PROVIDER.
     */
    public static void reportWlanPlus(String reportData, String videoUrl, boolean isCrgtNetWork) {
        Map map = new HashMap();
        map.put("URL", videoUrl);
        map.put("SERVICE_PROVIDER", reportData);
        map.put("IS_CRGT_WIFI", isCrgtNetWork ? "1" : "0");
        reportEvent("s_status_performance_21", map);
    }

    /**
     *
     * @param eventId 事件码
     * @param paramsMap 上报参数
     */
    public static void reportEvent(String eventId,Map<String,String> paramsMap){
        // On the CRGT network a null map is replaced by a new one. BSSID and CARRIAGE_NO are
        // written into the map, overwriting any caller values with those keys and changing the
        // caller's own map object.
        if (InterfaceManager.getInstance().getWifiStatusInfo().isUseCrgtNetWork()) {
            if (paramsMap == null) {
                paramsMap = new HashMap<String, String>();
            }
            paramsMap.put("BSSID",InterfaceManager.getInstance().getWifiStatusInfo().getConnectRouterMac());
            paramsMap.put("CARRIAGE_NO",InterfaceManager.getInstance().getTripInfo().getCarriageNo());
        }
        // Off the CRGT network the map goes on unchanged, and it may be null.
        ReportStartService.reportEvent(eventId,paramsMap);
    }
}
