/*
 * Builds and sends the requests behind the train trip screens: timetables, delay rates, the user's
 * trips, broadcast and alert settings, medals, station big screens and station indexes. Most
 * methods fill a request's params and pass the caller's callback to HttpTool or to an
 * EncryptPostRequest unchanged. saveTrip, updateTrip and fetchTripSummary wrap the reply in their
 * own callback, which turns server codes into toasts or into simpler interfaces. The three station
 * indexes share one cycle: a version is read from TripCommonSp or seeded from a bundled assets
 * JSON, sent to the server, and a zip fetched by downloadTrainIndexFile is unpacked by
 * saveTrainIndexFileData, which stores the new version and data. Two static maps are filled from
 * assets on first use and shared by all instances.
 */
package com.telsalia.ilife.plugin.trip.mvpmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.GetRequest;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.entities.trip.UserTripSummary;
import com.telsalia.ilife.common.service.trip.TripSummaryCallback;
import com.telsalia.ilife.common.storage.CrgtFile;
import com.telsalia.ilife.downloader.CrgtDownLoaderListener;
import com.telsalia.ilife.downloader.CrgtDownloader;
import com.telsalia.ilife.framework.FrameworkConfg;
import com.telsalia.ilife.plugin.trip.config.CrgtTripApi;
import com.telsalia.ilife.plugin.trip.request.AuthRequest;
import com.telsalia.ilife.plugin.trip.request.MedalClockRequest;
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest;
import com.telsalia.ilife.plugin.trip.request.MedalRequest;
import com.telsalia.ilife.plugin.trip.request.TravelIndexRequest;
import com.telsalia.ilife.plugin.trip.request.TravelTimeRequest;
import com.telsalia.ilife.plugin.trip.response.MedalClockResponse;
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse;
import com.telsalia.ilife.plugin.trip.response.MedalResponse;
import com.telsalia.ilife.plugin.trip.response.TravelAuthSateResponse;
import com.telsalia.ilife.plugin.trip.response.TravelTimeResponse;
import com.telsalia.ilife.plugin.trip.response.TripIndexResponse;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.plugin.trip.storage.sp.TripCommonSp;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.request.BreakingEventRequest;
import com.telsalia.ilife.protocol.trip.request.HistoryEventRequest;
import com.telsalia.ilife.protocol.trip.request.ScreenGetIndexesUrlRequest;
import com.telsalia.ilife.protocol.trip.request.ScreenGetStationScreenByStationCodeRequest;
import com.telsalia.ilife.protocol.trip.request.ScreenGetStationScreenByUserTripRequest;
import com.telsalia.ilife.protocol.trip.request.TicketTrainGetIndexesUrlRequest;
import com.telsalia.ilife.protocol.trip.request.TimeTableRequest;
import com.telsalia.ilife.protocol.trip.request.TrainGetIndexesUrlRequest;
import com.telsalia.ilife.protocol.trip.request.TrainGetTrainInfoNodeRequest;
import com.telsalia.ilife.protocol.trip.request.TrainQueryStationMapRequest;
import com.telsalia.ilife.protocol.trip.request.TrainQueryTrainBySationRequest;
import com.telsalia.ilife.protocol.trip.request.TrainQueryTrainInfoByNoRequest;
import com.telsalia.ilife.protocol.trip.request.TravelDelTravelRequest;
import com.telsalia.ilife.protocol.trip.request.TravelGetActionsRequest;
import com.telsalia.ilife.protocol.trip.request.TravelGetAllTravelRequest;
import com.telsalia.ilife.protocol.trip.request.TravelGetTrainServiceInfoRequest;
import com.telsalia.ilife.protocol.trip.request.TravelGetTravelByIDRequest;
import com.telsalia.ilife.protocol.trip.request.TravelGetTravelServiceRequest;
import com.telsalia.ilife.protocol.trip.request.TravelOpenBroadcastRequest;
import com.telsalia.ilife.protocol.trip.request.TravelSaveTravelRequest;
import com.telsalia.ilife.protocol.trip.request.TravelUpdatePushByIDRequest;
import com.telsalia.ilife.protocol.trip.request.TravelUpdateRequest;
import com.telsalia.ilife.protocol.trip.request.TripServiceConfigRequest;
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse;
import com.telsalia.ilife.protocol.trip.response.HistoryMapResponse;
import com.telsalia.ilife.protocol.trip.response.ScreenGetAllStationCodeResponse;
import com.telsalia.ilife.protocol.trip.response.ScreenGetIndexesUrlResponse;
import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;
import com.telsalia.ilife.protocol.trip.response.TicketTrainGetIndexesResponse;
import com.telsalia.ilife.protocol.trip.response.TicketTrainGetIndexesUrlResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesUrlResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetTrainInfoNodeResponse;
import com.telsalia.ilife.protocol.trip.response.TrainLaterRateResponse;
import com.telsalia.ilife.protocol.trip.response.TrainQueryStationMapResponse;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainBySationResponse;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainInfoByNoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelDelTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTrainServiceInfoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelScheduleInfoTrainCacheResponse;
import com.telsalia.ilife.protocol.trip.response.TravelSchedulerResopnse;
import com.telsalia.ilife.protocol.trip.response.TravelUpdataResponse;
import com.telsalia.ilife.protocol.trip.response.TravelUpdatePushByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TripAdvConfResponse;
import com.telsalia.ilife.protocol.trip.response.TripOpenResponse;
import com.telsalia.ilife.protocol.trip.response.TripServiceConfigResponse;
import com.telsalia.ilife.protocol.trip.response.TripVoiceResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.obvidor.service.ServiceCenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pelmelix.common.internal.utils.FileUtil;

import unnamed.EntityJsonHelper;

/**
 * Every field is static, so separate QueryModel instances carry no state of their own and share
 * the same two lazily built maps.
 */
public class QueryModel {
    /**
     * Type codes for downloadTrainIndexFile and saveTrainIndexFileData that pick which JSON is
     * read from the unzipped archive and which version key and FileStorage save call are used.
     */
    public static final int TRAININDEXDOWNLOAD = 1;
    public static final int SCREENINDEXDOWNLOAD = 2;
    public static final int TICKETSTATIONINDEXLOAD = 3;

    public static final String TRIPSHAREDPREFERENCENAME = "TRIPGETSTATIONINDEX";
    /**
     * Filled by getStationNameMap from stationMap.json and reused after that. It stays null if the
     * parse gives null, so the next call parses again.
     */
    public static Map<String, String> sStationNameMap; // 站点框数据
    /**
     * Built by getCityNameCodeMap, which assigns an empty map before parsing. A later call
     * therefore returns that map even when no cities were found.
     */
    public static HashMap<String, String> sCityNameCodeMap; // 站名与城市编码映射

    /**
     * 获取火车时刻表
     *
     * @param trainNum    车次
     * @param time        时间
     * @param startName   出发站名
     * @param arriveName  到达站名
     * @param dataFounded 回调
     */
    public void getTimeTable(String trainNum,
                             String time,
                             String startName,
                             String arriveName,
                             EncryptJsonCallback<TravelGetTravelByIDResponse> dataFounded) {
        // All four fields are set, and the reply is decoded as TravelGetTravelByIDResponse, the
        // same type the trip detail calls decode into.
        TimeTableRequest timeTableRequest = new TimeTableRequest();
        timeTableRequest.params.trainNumber = trainNum;
        timeTableRequest.params.date = time;
        timeTableRequest.params.startStation = startName;
        timeTableRequest.params.arriveStation = arriveName;
        HttpTool.send(CRGTHttpApi.URL_GET_TIME_TABLE, timeTableRequest, dataFounded, true, true);
    }

    /**
     * 获取火车延误率
     *
     * @param trainNum    车次
     * @param startName   始发站
     * @param arriveName  终点站
     * @param dataFounded 回调
     */
    public void getLaterRate(String trainNum, String startName, String arriveName,
                             EncryptJsonCallback<TrainLaterRateResponse> dataFounded) {
        // Reuses TimeTableRequest but never sets date, so only the train number and the two
        // station names are sent.
        TimeTableRequest timeTableRequest = new TimeTableRequest();
        timeTableRequest.params.trainNumber = trainNum;
        timeTableRequest.params.startStation = startName;
        timeTableRequest.params.arriveStation = arriveName;
        HttpTool.send(CRGTHttpApi.URL_TRAIN_LATER_RATE, timeTableRequest, dataFounded, true, true);
    }

    /**
     * 获取火车服务
     */
    public void getTimeTableTrainService(String trainNum,
                                         String time,
                                         String startName,
                                         String arriveName,
                                         EncryptJsonCallback<TravelGetTravelServiceResponse> dataFounded) {
        // Same fields as getTimeTable, sent to the train service URL. getTrainService uses that
        // URL too, but with a TravelGetTravelServiceRequest built from a UserTripModel.
        TimeTableRequest timeTableRequest = new TimeTableRequest();
        timeTableRequest.params.trainNumber = trainNum;
        timeTableRequest.params.date = time;
        timeTableRequest.params.startStation = startName;
        timeTableRequest.params.arriveStation = arriveName;
        HttpTool.send(CRGTHttpApi.URL_TRAIN_SERVICE, timeTableRequest, dataFounded, true, true);
    }

    /**
     * 新版本的行程列表
     */
    public void getUserTrip(int pageNo, int pageSize, int type, int sort, EncryptJsonCallback<TravelGetAllTravelResponse> dataFounded) {
        // The four paging and filter values are passed through unchecked. fetchTripSummary calls
        // the same URL with page 1, size 1, type 1 and sort 0.
        TravelGetAllTravelRequest request = new TravelGetAllTravelRequest();
        request.params.pageNo = pageNo;
        request.params.pageSize = pageSize;
        request.params.type = type;
        request.params.sort = sort;
        HttpTool.send(CRGTHttpApi.URL_GET_ALL_TRAVEL, request, dataFounded, true, true);
    }

    /**
     * 获取用户行程详情
     */
    public void getUserTrainDetail(String tripId, EncryptJsonCallback<TravelGetTravelByIDResponse> dataFounded) {
        // Only the trip id is sent, to the _NEW detail URL, with both trailing flags true.
        TravelGetTravelByIDRequest request = new TravelGetTravelByIDRequest();
        request.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_GET_DETAIL_TRIP_NEW, request, dataFounded, true, true);
    }

    /**
     * Builds the same request to the same URL as getUserTrainDetail, so the two return the same
     * data. The separate all-node URL is used only by getTrainAllNodeDetail.
     */
    public void getUserTrainDetailAllNode(String tripId, EncryptJsonCallback<TravelGetTravelByIDResponse> dataFounded) {
        TravelGetTravelByIDRequest request = new TravelGetTravelByIDRequest();
        request.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_GET_DETAIL_TRIP_NEW, request, dataFounded, true, true);
    }


    /**
     * 删除行程接口
     *
     * @param tripId 行程id
     * @param dataFounded 回调
     */
    public void deleteTrain(String tripId, EncryptJsonCallback<TravelDelTravelResponse> dataFounded) {
        // Passes false in the first trailing flag, the slot that the getUserTrainDetail overload
        // fills from needShowErrorTip.
        TravelDelTravelRequest request = new TravelDelTravelRequest();
        request.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_DEL_TRIP, request, dataFounded, false, true);
    }

    /**
     * 开启广播
     *
     * @param tripId  行程id
     * @param isOrder 操作：true 开启/ false 关闭
     * @param starId  播报明星
     * @param dataFounded 回调
     */
    public void openBroadcast(String tripId, boolean isOrder, String starId, EncryptJsonCallback<TripOpenResponse> dataFounded) {
        // isOrder goes into params.isOpen and starId into params.starName. The id is sent as
        // given, with no lookup here.
        TravelOpenBroadcastRequest request = new TravelOpenBroadcastRequest();
        request.params.travelId = tripId;
        request.params.isOpen = isOrder;
        request.params.starName = starId;
        HttpTool.send(CRGTHttpApi.URL_OPEN_BROADCAST, request, dataFounded, true, true);
    }


    /**
     * 更新行程警报状态
     *
     * @param tripId 行程id
     * @param pushFlag  提醒标记
     * @param dataFounded 回调
     */
    public void updateTravelAlert(String tripId, int pushFlag, EncryptJsonCallback<TravelUpdatePushByIDResponse> dataFounded) {
        // pushFlag is sent as the int the caller gives. saveTrip and updateTrip instead turn a
        // boolean into 1 or 0.
        TravelUpdatePushByIDRequest request = new TravelUpdatePushByIDRequest();
        request.params.travelId = tripId;
        request.params.pushFlag = pushFlag;
        HttpTool.send(CRGTHttpApi.URL_UPDATE_PUSH_TRIP, request, dataFounded, true, true);
    }

    /**
     * 获取行程打卡标记
     *
     * @param tripId 行程id
     * @param dataFounded 回调
     */
    public void getTripClockFlag(String tripId, EncryptJsonCallback<MedalClockResponse> dataFounded) {
        // Uses the plugin's CrgtTripApi URL instead of CRGTHttpApi, as the medal and index methods
        // do.
        MedalClockRequest medalClockRequest = new MedalClockRequest();
        medalClockRequest.params.travelId = tripId;
        HttpTool.send(CrgtTripApi.URL_TRIP_TRIP_CLOCK, medalClockRequest, dataFounded, true, true);
    }

    /**
     * 添加行程
     *
     * @param startTime 出发时间
     * @param trainNum  车次
     * @param startName 出发站
     * @param arriveName  到达站
     * @param pushFlag 是否消息提醒
     * @param ticketSource 行程来源
     * @param addTripCallback 回调
     */
    public void saveTrip(final String startTime, final String trainNum, final String startName, final String arriveName, boolean pushFlag,
                           int ticketSource, final IAddTripCallback addTripCallback) {

        TravelSaveTravelRequest request = new TravelSaveTravelRequest();
        request.params.date = startTime;
        request.params.trainNumber = trainNum;
        request.params.startName = startName;
        request.params.arriveName = arriveName;
        // The boolean is sent as 1 for true and 0 for false.
        request.params.pushFlag = pushFlag ? 1 : 0;
        request.params.ticketSource = ticketSource;
        // The caller's IAddTripCallback is wrapped in an EncryptJsonCallback built here. Server
        // codes become toasts, and the caller hears only onSuccess with the saved trip and
        // onFinish.
        HttpTool.send(CRGTHttpApi.URL_ADD_TRIP, request, new EncryptJsonCallback<TravelSaveTravelResponse>() {
            @Override
            public void onSuccess(Response<TravelSaveTravelResponse> response) {
                // Code 0 alone is not enough. The trip is handed on only when data and
                // data.userTripInfo are both non-null; otherwise a server error toast shows and
                // onSuccess is not called.
                if (response.body().code == 0) {
                    if (response.body().data != null && response.body().data.userTripInfo != null) {
                        if (addTripCallback != null)
                            addTripCallback.onSuccess(response.body().data.userTripInfo);
                    } else {
                        CRGTToastUtil.showToast("服务端错误");
                    }
                } else if (response.body().code != 10000) {
                    CRGTToastUtil.showToast("行程添加失败");
                } else {
                    CRGTToastUtil.showToast("系统异常");
                }
            }

            @Override
            public void onFinish() {
                // Forwarded on every outcome, so a caller can end a loading state here. The null
                // check allows saveTrip to be called without a callback.
                if (addTripCallback != null)
                    addTripCallback.onFinish();
            }

            @Override
            public void onError(int code, String message) {
                // A network failure only toasts. The caller's onSuccess is not reached, and only
                // onFinish can tell it the call ended.
                CRGTToastUtil.showToast("网络异常");
            }
        }, false, true);
    }


    /**
     * 更新行程
     *
     * @param travelId    行程id
     * @param pushFlag    是否消息提醒
     * @param startName   起始站
     * @param arriveName  终点站
     * @param updateTripCallback 回调
     *
     */
    public void updateTrip(final String travelId, final boolean pushFlag, final String startName, final String arriveName, final IUpdateTripCallback updateTripCallback) {
        // Same boolean to 1 or 0 mapping for pushFlag as saveTrip, sent to the Wi-Fi trip update
        // URL with the first trailing flag false.
        TravelUpdateRequest request = new TravelUpdateRequest();
        request.params.startName = startName;
        request.params.arriveName = arriveName;
        request.params.travelId = travelId;
        request.params.pushFlag = pushFlag ? 1 : 0;
        HttpTool.send(CRGTHttpApi.URL_TRIP_UPDATE_WIFI_TRIP, request, new EncryptJsonCallback<TravelUpdataResponse>() {
            @Override
            public void onSuccess(Response<TravelUpdataResponse> response) {
                // Only code 0 reaches the caller's onSuccess. Any other code shows nothing, and
                // the caller sees only onFinish.
                if (response.body().code == 0) {
                    if (updateTripCallback != null)
                        updateTripCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                // onError also calls the caller's onFinish itself, before toasting 网络异常, in
                // addition to the onFinish override below.
                if (updateTripCallback != null)
                    updateTripCallback.onFinish();
                CRGTToastUtil.showToast("网络异常");
            }

            @Override
            public void onFinish() {
                if (updateTripCallback != null)
                    updateTripCallback.onFinish();
            }
        }, false, true);
    }


    /**
     * Builds the EncryptPostRequest directly instead of using HttpTool: it posts the trip id to
     * the all-node URL and hands the caller's callback to execute.
     */
    public void getTrainAllNodeDetail(String tripId, EncryptJsonCallback<TravelGetTravelByIDResponse> dataFounded){
        TravelGetTravelByIDRequest getTravelByIDRequest = new TravelGetTravelByIDRequest();
        getTravelByIDRequest.params.travelId = tripId;
        EncryptPostRequest post = new EncryptPostRequest<>(CRGTHttpApi.URL_TRAVEL_ALL_NODE_BY_ID);
        post.upObject(getTravelByIDRequest);
        post.execute(dataFounded);
    }
    
    /**
     * The caller builds the TravelTimeRequest. This method only picks the URL and chooses whether
     * the body is encrypted.
     */
    public void getExpectValue(EncryptJsonCallback<TravelTimeResponse> dataFounded, TravelTimeRequest timeReq){
        CRGTLog.d("@== ", "QueryModel-getExpectValue: ");
        EncryptPostRequest request = new EncryptPostRequest<>(CRGTHttpApi.URL_TRAVEL_QUERY_TIME);
        request.upObject(timeReq);
        // When FrameworkConfg.mUseTestServer is set, noEncrypt is called before execute, so the
        // body goes out unencrypted.
        if(FrameworkConfg.mUseTestServer){
            request.noEncrypt();
        }
        request.execute(dataFounded);
    }

    /**
     * Uses the older detail URL, not the _NEW one, decodes into TravelSchedulerResopnse and passes
     * false as the first trailing flag.
     */
    public void loadUserTrainDetailSimple(String tripId, EncryptJsonCallback<TravelSchedulerResopnse> callback) {
        TravelGetTravelByIDRequest param = new TravelGetTravelByIDRequest();
        param.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_GET_DETAIL_TRIP, param, callback, false, true);
    }

    /**
     * Overload that lets the caller set the first trailing flag of HttpTool.send through
     * needShowErrorTip. The other detail calls fix that flag to true.
     */
    public void getUserTrainDetail(String tripId, boolean needShowErrorTip, EncryptJsonCallback<TravelGetTravelByIDResponse> callback) {
        TravelGetTravelByIDRequest param = new TravelGetTravelByIDRequest();
        param.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_GET_DETAIL_TRIP_NEW, param, callback, needShowErrorTip, true);
    }




    /**
     * 用户手动添加的行程
     */
    public static final int ADD_TRIP_FROM_USER = 0;
    /**
     * 从WiFi获取的行程信息
     */
    public static final int ADD_TRIP_FROM_WIFI = 1;
    /**
     * 从二维码获取的行程信息
     */
    public static final int ADD_TRIP_FROM_QRCODE = 2;
    /**
     * 从时刻表获取的行程信息
     */
    public static final int ADD_TRIP_FROM_TIME_TABLE = 11;

    /**
     * Used by saveTrip. onSuccess receives the trip only on code 0 with non-null trip info, and
     * onFinish is relayed from the wrapped callback's onFinish.
     */
    public interface IAddTripCallback {
        void onSuccess(TravelSaveTravelResponse.UserTripInfoBean tripInfoBean);
        void onFinish();
    }

    /**
     * Used by updateTrip. onSuccess fires only on code 0, and onFinish is called from both the
     * wrapped onError and onFinish.
     */
    public interface IUpdateTripCallback {
        void onSuccess();
        void onFinish();
    }

    /**
     * The only method here that uses the longer HttpTool.send overload, with four true flags and a
     * null last argument. The request carries no params set here.
     */
    public void fetchBreakingEvent(EncryptJsonCallback<BreakingEventResponse> callback) {
        BreakingEventRequest param = new BreakingEventRequest();
        HttpTool.send(CRGTHttpApi.URL_BREAKING_EVENT, param, callback, true,true,true,true, null);
    }

    /**
     * 历史行程概览
     *
     * @param dataFounded 回调
     */
    public void fetchMapHistoryDate(EncryptJsonCallback<MedalRankResponse> dataFounded) {
        // Posts an empty MedalRankRequest to the plugin's mileage info URL and decodes
        // MedalRankResponse.
        MedalRankRequest request = new MedalRankRequest();
        HttpTool.send(CrgtTripApi.URL_TRIP_MILE_INFO, request, dataFounded, true, true);
    }

    /**
     * 徽章墙
     *
     * @param dataFounded 回调
     */
    public void fetchHistorySummaryDate(EncryptJsonCallback<MedalResponse> dataFounded) {
        // Posts an empty MedalRequest to the achievement URL, and the reply is decoded as
        // MedalResponse.
        MedalRequest request = new MedalRequest();
        HttpTool.send(CrgtTripApi.URL_TRIP_ACHIEVEMENT, request, dataFounded, true, true);
    }

    public void fetchHistoryMapDate(EncryptJsonCallback<HistoryMapResponse> dataFounded) {
        // Sends an empty HistoryEventRequest to the history map URL on CRGTHttpApi.
        HistoryEventRequest request = new HistoryEventRequest();
        HttpTool.send(CRGTHttpApi.URL_HIS_MAP, request, dataFounded, true, true);
    }


    //请求TripConfInfo 的快捷服务
    public void getTripService(String code, EncryptJsonCallback<TripServiceConfigResponse> dataFound) {
        // A null or empty code returns before any request, so dataFound is never called in that
        // case and callers must not wait on it.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        TripServiceConfigRequest request = new TripServiceConfigRequest();
        request.params.locationCode =code;
        // Goes through sendIgnoreLogin with a null last argument, as the station index and big
        // screen calls do.
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_TRIP_SERVICE_CONFIG, request, dataFound, true, true, null);
    }

    //请求tripConfigInfo服务业务配置
    public void getTripAdvConf(EncryptJsonCallback<TripAdvConfResponse> dataFound) {
        // Passes null as the request object, so no request body is built here.
        HttpTool.send(CRGTHttpApi.URL_TRIP_ADV_CONF, null, dataFound, true, true);
    }


    // 获取行程语音播报配置
    public void getTripStarConf(String tripId, EncryptJsonCallback<TripVoiceResponse> callback) {
        // Reuses TravelGetTravelByIDRequest only to carry the trip id to the broadcast config URL.
        TravelGetTravelByIDRequest getTravelByIDRequest = new TravelGetTravelByIDRequest();
        getTravelByIDRequest.params.travelId = tripId;
        HttpTool.send(CRGTHttpApi.URL_TRIP_BROADCAST, getTravelByIDRequest, callback, true, true);
    }

    //查询当前车次的快捷服务
    public void getTripActions(String travelId,EncryptJsonCallback<TravelGetActionResponse> callback) {
        // Same request type as getQuickServiceActions, but a different URL and the first trailing
        // flag set to true.
        TravelGetActionsRequest request = new TravelGetActionsRequest();
        request.params.travelId = travelId;
        HttpTool.send(CRGTHttpApi.URL_GET_TRAVEL_ACTIONS, request, callback, true, true);
    }

    public void getAuthSateTrip(EncryptJsonCallback<TravelAuthSateResponse> callback){
        // No params are set on AuthRequest here, and the first trailing flag is false.
        AuthRequest request = new AuthRequest();
        HttpTool.send(CrgtTripApi.URL_AUTHS_TATE_TRIP,request,callback, false, true);
    }

    //查询当前车次的快捷服务
    public void getQuickServiceActions(String travelId,EncryptJsonCallback<TravelGetActionResponse> callback) {
        TravelGetActionsRequest request = new TravelGetActionsRequest();
        request.params.travelId = travelId;
        HttpTool.send(CRGTHttpApi.URL_GET_TRAVEL_QUICK_SERVICE_ACTIONS, request, callback, false, true);
    }

    /**
     * 获取指数接口
     *
     * @param trainNum 车次
     */
    public void getTrainIndexInfo(String trainNum, EncryptJsonCallback<TripIndexResponse> dataFounded) {
        // The train number is set through getParams().setTrainNum rather than a public params
        // field. The post is then built directly, as in getTrainAllNodeDetail.
        TravelIndexRequest travelIndexRequest = new TravelIndexRequest();
        travelIndexRequest.getParams().setTrainNum(trainNum);
        EncryptPostRequest post = new EncryptPostRequest<>(CrgtTripApi.URL_TRIP_INDEX_INFO);
        post.upObject(travelIndexRequest);
        post.execute(dataFounded);
    }

    public void getTrainService(UserTripModel userTripModel, EncryptJsonCallback<TravelGetTravelServiceResponse> dataFounded) {
        TravelGetTravelServiceRequest request = new TravelGetTravelServiceRequest();
        // With no model, or with a model whose tripId is empty, the literal "empty" is sent as
        // travelId, so the request always carries one. With no model, the train fields stay unset.
        if (userTripModel == null) {
            request.params.travelId = "empty";
        } else {
            if (TextUtils.isEmpty(userTripModel.tripId)) {
                request.params.travelId = "empty";
            } else {
                request.params.travelId = userTripModel.tripId;
            }
            // The train number, both stations and the start time are copied from the model. The
            // model's endStation goes into params.arriveStation.
            request.params.trainNumber = userTripModel.trainNumber;
            request.params.startStation = userTripModel.startStation;
            request.params.arriveStation = userTripModel.endStation;
            // startTime is divided by 1000 and cast to int. For example, 1700000000123 is sent as
            // 1700000000, and the cast keeps values up to Integer.MAX_VALUE.
            request.params.startTime = (int) (userTripModel.startTime / 1000);
        }
        HttpTool.send(CRGTHttpApi.URL_TRAIN_SERVICE, request, dataFounded, true, true);
    }

    public void getTrainInfo2(UserTripModel userTripModel, EncryptJsonCallback<TravelGetTrainServiceInfoResponse> dataFound) {
        // A null model returns without calling dataFound.
        if (userTripModel==null){return;}
        // The post is built through the HttpService taken from ServiceCenter instead of through
        // HttpTool, and only travelId goes in the body.
        HttpService httpService = (HttpService)ServiceCenter.getService(44);
        TravelGetTrainServiceInfoRequest request = new TravelGetTrainServiceInfoRequest();
        request.params.travelId = userTripModel.tripId;
        EncryptPostRequest post = (EncryptPostRequest) httpService
                        .encryptPost(CRGTHttpApi.URL_TRAIN_INFO).upObject(request);
        // Train number and the start and end timestamps go in headers, not the body. Unlike
        // getTrainService, the times are sent unscaled, as strings.
        post.headers("trainNumber",userTripModel.trainNumber);
        post.headers("startTimeStamp",String.valueOf(userTripModel.startTime));
        post.headers("arriveTimeStamp",String.valueOf(userTripModel.endTime));
        // All of these settings are applied to the builder before execute, which is the call that
        // sends the request.
        post.callbackRunOnThread();
        // Here the test server switch is read from CRGTHttpApi.mUseTestServer, while
        // getExpectValue reads FrameworkConfg.mUseTestServer.
        if (CRGTHttpApi.mUseTestServer){
            post.noEncrypt();
        }
        // This is the only post built in this class that calls autoRefreshToken(true).
        post.autoRefreshToken(true);
        post.execute(dataFound);
    }

    /**
     * 获取车载缓存中的车次时刻信息
     */
    public void getTrainCacheScheduleInfo(JsonCallback<TravelScheduleInfoTrainCacheResponse> dataFound){
        // A plain GET, not encrypted, with a plain JsonCallback, sent to a fixed address written
        // inline instead of a CRGTHttpApi constant. callbackRunOnThread is set before execute, as
        // in getTrainInfo2.
        CRGTLog.d("@== ", "QueryModel-getTrainCacheScheduleInfo: ");
        HttpService httpService = (HttpService)ServiceCenter.getService(44);
        String url = "http://onboard-wifi.example/app-cache/query-schedule-info";
        ((GetRequest) httpService.get(url).callbackRunOnThread()).execute(dataFound);
    }

    /**
     * 获取行程概况
     *
     * @param dataFounded 回调
     */
    public void fetchTripSummary(final TripSummaryCallback dataFounded) {
        // Page 1 with size 1 is enough because only the totals on data are read, never the trip
        // list.
        TravelGetAllTravelRequest request = new TravelGetAllTravelRequest();
        request.params.pageNo = 1;
        request.params.pageSize = 1;
        request.params.type = 1;
        request.params.sort = 0;
        HttpTool.send(CRGTHttpApi.URL_GET_ALL_TRAVEL, request, new EncryptJsonCallback<TravelGetAllTravelResponse>() {
            @Override
            public void onSuccess(Response<TravelGetAllTravelResponse> response) {
                // Success needs code 0 and non-null data. recordAllMile, recordAllTime,
                // recordAllCount and addMile are then copied, in that order, into a
                // UserTripSummary.
                if (response.body().code == 0 && response.body().data != null) {
                    UserTripSummary summary = new UserTripSummary(
                            response.body().data.recordAllMile,
                            response.body().data.recordAllTime,
                            response.body().data.recordAllCount,
                            response.body().data.addMile);
                    if (dataFounded != null) {
                        dataFounded.onTripSummaryReturn(summary);
                    }
                } else {
                    // Any other reply, like onError below, reports null, so callers should treat
                    // null as no summary available.
                    if (dataFounded != null) {
                        dataFounded.onTripSummaryReturn(null);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (dataFounded != null) {
                    dataFounded.onTripSummaryReturn(null);
                }
            }
        }, true, true);
    }

    /**
     * 根据高铁、动车次车次信息, 获取车次途经所有车站信息
     *
     * @param date        实际发车日期
     * @param trainNum    车次
     * @param dataFounded 回调
     */
    public void queryThroughStations(String date, String trainNum, final EncryptJsonCallback<TrainGetTrainInfoNodeResponse> dataFounded) {
        // Sends the departure date and train number, with the first trailing flag false, as the
        // other train queries below do.
        TrainGetTrainInfoNodeRequest trainGetTrainInfoNodeRequest = new TrainGetTrainInfoNodeRequest();
        trainGetTrainInfoNodeRequest.params.date = date;
        trainGetTrainInfoNodeRequest.params.trainNumber = trainNum;
        HttpTool.send(CRGTHttpApi.URL_ALL_STATION_TRIP, trainGetTrainInfoNodeRequest, dataFounded, false, true);
    }

    /**
     * 车站站线地图
     *
     * @param station     站名
     * @param dataFounded 回调
     */
    public void loadStationMapFromServer(String station, final EncryptJsonCallback<TrainQueryStationMapResponse> dataFounded) {
        // A null or empty station name returns with no request and no callback.
        if (TextUtils.isEmpty(station)) {
            return;
        }
        TrainQueryStationMapRequest trainQueryStationMapRequest = new TrainQueryStationMapRequest();
        trainQueryStationMapRequest.params.stationName = station;
        HttpTool.send(CRGTHttpApi.URL_QUERY_STATION_MAP, trainQueryStationMapRequest, dataFounded, false, true);
    }


    /**
     * 根据车次查询车次信息
     *
     * @param tripNumber 车次
     * @param startTime  开车时间
     * @param dataFounded 回调
     */
    public void queryByTrainNumber(String tripNumber, String startTime, EncryptJsonCallback<TrainQueryTrainInfoByNoResponse> dataFounded) {
        // startTime is sent as params.date alongside the train number.
        TrainQueryTrainInfoByNoRequest trainQueryTrainInfoByNoRequest = new TrainQueryTrainInfoByNoRequest();
        trainQueryTrainInfoByNoRequest.params.trainNumber = tripNumber;
        trainQueryTrainInfoByNoRequest.params.date = startTime;
        HttpTool.send(CRGTHttpApi.URL_QUERY_BY_TRAIN_NUMBER, trainQueryTrainInfoByNoRequest, dataFounded, false, true);
    }

    /**
     * 根据车站、车站信息查询途经车次
     *
     * @param startStation 出发站
     * @param arriveStation  到达站
     * @param time  发车时间
     * @param trainType  车次类型
     * @param dataFounded 回调
     */
    public void queryByStation(final String startStation, final String arriveStation, String time, int trainType, EncryptJsonCallback<TrainQueryTrainBySationResponse> dataFounded) {
        // Sends both station names, the date and the int trainType as given, with the first
        // trailing flag false.
        TrainQueryTrainBySationRequest trainQueryTrainBySationRequest = new TrainQueryTrainBySationRequest();
        trainQueryTrainBySationRequest.params.startName = startStation;
        trainQueryTrainBySationRequest.params.arriveName = arriveStation;
        trainQueryTrainBySationRequest.params.date = time;
        trainQueryTrainBySationRequest.params.trainType = trainType;
        HttpTool.send(CRGTHttpApi.URL_QUERY_BY_STATION, trainQueryTrainBySationRequest, dataFounded, false, true);
    }


    public void checkUpdateTrainStations(EncryptJsonCallback<TrainGetIndexesUrlResponse> callback) {
        TrainGetIndexesUrlRequest request = new TrainGetIndexesUrlRequest();
        // getTrainIndexesVersion may first seed storage from the bundled asset, so this call can
        // write files before the request goes out.
        request.params.version = getTrainIndexesVersion();
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_GET_ALL_STATIONURL, request, callback, true, true, null);
    }

    /**
     * 获取当前最新版本站点框数据
     * 先从本地获取，没有通过assets获取
     *
     * @return 版本号
     */
    public String getTrainIndexesVersion() {
        // A stored version wins. The bundled stationIndex.json is parsed only when the stored
        // value is empty.
        String version = TripCommonSp.getInstance().getTrainIndexVersion();
        if (TextUtils.isEmpty(version)) {
            String jsonString = FileUtil.getAssetsJson("stationIndex.json");
            TrainGetIndexesResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, TrainGetIndexesResponse.DataResponse.class);
            // If the asset parses, its version is stored and its stations are saved, so the next
            // call skips the asset. If it does not parse, the empty value is returned and the next
            // call tries again.
            if (data != null) {
                TripCommonSp.getInstance().putTrainIndexVersion(data.version);
                version = data.version;
                FileStorage.saveAllStationsToFile(data);
            }
        }
        return version;
    }

    /**
     * 获取大屏站点框数据
     */
    public void getBigScreenStations(EncryptJsonCallback<ScreenGetIndexesUrlResponse> callback) {
        ScreenGetIndexesUrlRequest request = new ScreenGetIndexesUrlRequest();
        // getAllStationCodeIndexesVersion may seed the screen index from assets before the request
        // goes out.
        request.params.version = getAllStationCodeIndexesVersion();
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_GET_ALL_STATIONCODEURL, request, callback, true, true, null);
    }


    /**
     * 大屏显示
     *
     * @return 版本号
     */
    public String getAllStationCodeIndexesVersion() {
        // Same seeding rule as getTrainIndexesVersion, but using the screen version key,
        // screenIndex.json and FileStorage.saveBigScreenStations.
        String version = TripCommonSp.getInstance().getAllStationCodeIndexVersion();
        if (TextUtils.isEmpty(version)) {
            String jsonString = FileUtil.getAssetsJson("screenIndex.json");
            ScreenGetAllStationCodeResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, ScreenGetAllStationCodeResponse.DataResponse.class);
            if (data != null) {
                TripCommonSp.getInstance().putAllStationCodeIndexVersion(data.version);
                version = data.version;
                FileStorage.saveBigScreenStations(data);
            }
        }
        return version;
    }

    public void get12306Stations(EncryptJsonCallback<TicketTrainGetIndexesUrlResponse> callback) {
        TicketTrainGetIndexesUrlRequest request = new TicketTrainGetIndexesUrlRequest();
        // get12306TrainIndexesVersion may seed the ticket station index from assets before the
        // request goes out.
        request.params.version = get12306TrainIndexesVersion();
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_GET_12306_ALL_STATIONCODEURL, request, callback, true, true, null);
    }

    /**
     * 获取12306的站点框数据
     *
     * @return 版本号
     */
    public String get12306TrainIndexesVersion() {
        // Same seeding rule again, with the 12306 version key, the ticketStation.json asset and
        // FileStorage.save12306Stations.
        String version = TripCommonSp.getInstance().get12306TrainIndexVersion();
        if (TextUtils.isEmpty(version)) {
            String jsonString = FileUtil.getAssetsJson("ticketStation.json");
            TicketTrainGetIndexesResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, TicketTrainGetIndexesResponse.DataResponse.class);
            if (data != null) {
                TripCommonSp.getInstance().put12306TrainIndexVersion(data.version);
                version = data.version;
                FileStorage.save12306Stations(data);
            }
        }
        return version;
    }

    /**
     * 从url下载返回的zip文件
     *
     * @param type 种类：TRAININDEXDOWNLOAD、SCREENINDEXDOWNLOAD、TICKETSTATIONINDEXLOAD
     * @param url        下载地址
     */
    public void downloadTrainIndexFile(final int type, final String url) {
        // Every type is downloaded to TRIP_CACHE_PATH under the name stationIndex_temp.
        // setPassIfAlreadyCompleted(false) makes the downloader fetch again even when that file is
        // already complete.
        CrgtDownloader.with(url, CrgtFile.TRIP_CACHE_PATH, "stationIndex_temp")
                .setPassIfAlreadyCompleted(false)
                .start(new CrgtDownLoaderListener() {
                    // Only onSuccess does any work. Start, progress and failure are ignored, so
                    // after a failed download the stored version and files stay as they were.
                    @Override
                    public void taskStart(@NonNull DownloadTask task) {

                    }

                    @Override
                    public void onProgress(@NonNull DownloadTask task, float percent, long totalLength, @NonNull SpeedCalculator taskSpeed) {

                    }

                    @Override
                    public void onSuccess(@NonNull DownloadTask task, @NonNull SpeedCalculator speedCal) {
                        // Hands the downloaded file and the type from the enclosing call to
                        // saveTrainIndexFileData.
                        saveTrainIndexFileData(type, task.getFile());
                    }

                    @Override
                    public void onFail(@NonNull DownloadTask task, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                    }
                });
    }

    /**
     * 解析unzip文件，获得站点序列
     * TRAININDEXDOWNLOAD 火车, SCREENINDEXDOWNLOAD 大屏, TICKETSTATIONINDEXLOAD 12306
     * @param type 种类
     * @param file 压缩文件
     */
    public void saveTrainIndexFileData(int type, File file) {
        // A null or missing file does nothing.
        if (file != null && file.exists()) {
            try {
                // Unzips into TRIP_CACHE_PATH itself. Each branch then reads a fixed JSON name
                // from there: stationIndex.json, screenIndex.json or station.json.
                FileUtil.unZip(file, new File(CrgtFile.TRIP_CACHE_PATH));
                if (type == TRAININDEXDOWNLOAD) {
                    String jsonString = FileUtil.getSDKJson(CrgtFile.TRIP_CACHE_PATH + "/stationIndex.json");
                    TrainGetIndexesResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, TrainGetIndexesResponse.DataResponse.class);
                    // The version is stored, the data saved and both the zip and the unpacked JSON
                    // deleted only after a successful parse. If the parse fails, both files stay
                    // on disk.
                    if (data != null) {
                        TripCommonSp.getInstance().putTrainIndexVersion(data.version);
                        FileStorage.saveAllStationsToFile(data);
                        FileUtil.delete(file.getPath());
                        FileUtil.delete(CrgtFile.TRIP_CACHE_PATH + "/stationIndex.json");
                    }
                } else if (type == SCREENINDEXDOWNLOAD) {
                    String jsonString = FileUtil.getSDKJson(CrgtFile.TRIP_CACHE_PATH + "/screenIndex.json");
                    ScreenGetAllStationCodeResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, ScreenGetAllStationCodeResponse.DataResponse.class);
                    if (data != null) {
                        TripCommonSp.getInstance().putAllStationCodeIndexVersion(data.version);
                        FileStorage.saveBigScreenStations(data);
                        FileUtil.delete(file.getPath());
                        FileUtil.delete(CrgtFile.TRIP_CACHE_PATH + "/screenIndex.json");
                    }
                } else if (type == TICKETSTATIONINDEXLOAD) {
                    // The ticket index is read from station.json, while the asset used for seeding
                    // is named ticketStation.json.
                    String jsonString = FileUtil.getSDKJson(CrgtFile.TRIP_CACHE_PATH + "/station.json");
                    TicketTrainGetIndexesResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, TicketTrainGetIndexesResponse.DataResponse.class);
                    if (data != null) {
                        TripCommonSp.getInstance().put12306TrainIndexVersion(data.version);
                        FileStorage.save12306Stations(data);
                        FileUtil.delete(file.getPath());
                        FileUtil.delete(CrgtFile.TRIP_CACHE_PATH + "/station.json");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void getBigScreenWithStationCode(String stationCode, String type, EncryptJsonCallback<ScreenGetStationScreenByStationCodeResponse> callback) {
        // A null or empty stationCode returns with no request and no callback.
        if (TextUtils.isEmpty(stationCode)) {
            return;
        }
        ScreenGetStationScreenByStationCodeRequest request = new ScreenGetStationScreenByStationCodeRequest();
        request.params.stationCode = stationCode;
        request.params.type = type;
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_ALL_SCREEN_INFO, request, callback, true, true, null);
    }

    public void getBigScreenWithTravelId(String travelId, String cityName, String latitude, String longtitude, String type,
                                         EncryptJsonCallback<ScreenGetStationScreenByStationCodeResponse> callback) {
        ScreenGetStationScreenByUserTripRequest request = new ScreenGetStationScreenByUserTripRequest();
        // A non-empty travelId is sent as encodeId and the location fields are left out. Only
        // without it are cityName and the coordinates sent.
        if (!TextUtils.isEmpty(travelId)) {
            request.params.encodeId = travelId;
        } else {
            request.params.cityName = cityName;
            if (!TextUtils.isEmpty(longtitude)) {
                // Each coordinate is parsed with Double.valueOf only when its string is non-empty,
                // and a non-numeric string throws NumberFormatException to the caller.
                request.params.latitude = Double.valueOf(longtitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                request.params.longtitude = Double.valueOf(latitude);
            }
        }
        // type is sent in both cases.
        request.params.type = type;
        HttpTool.sendIgnoreLogin(CRGTHttpApi.URL_ALL_SCREEN_INFO, request, callback, true, true, null);
    }

    public Map<String, String> getStationNameMap() {
        // Returns the cached map once it is set. Until then every call reads and parses
        // stationMap.json again.
        if (sStationNameMap != null) {
            return sStationNameMap;
        }
        String jsonString = FileUtil.getAssetsJson("stationMap.json");
        // Gson's TypeToken captures Map<String, String> for EntityJsonHelper.fromJson, and the raw
        // Map cast stores the result.
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        sStationNameMap = (Map) EntityJsonHelper.fromJson(jsonString, type);
        return sStationNameMap;
    }

    public HashMap<String, String> getCityNameCodeMap() {
        // After the first call this returns the same map, even if it is still empty.
        if (sCityNameCodeMap != null) {
            return sCityNameCodeMap;
        }
        sCityNameCodeMap = new HashMap<>();
        // Reads the bundled stationIndex.json asset directly, not an index later saved from a
        // download, so this map reflects only the bundled data.
        String jsonString = FileUtil.getAssetsJson("stationIndex.json");
        TrainGetIndexesResponse.DataResponse data = EntityJsonHelper.fromJson(jsonString, TrainGetIndexesResponse.DataResponse.class);
        // mCity groups stations in lists. Each station's name is mapped to its cityCode, and a
        // name seen twice keeps the cityCode read last.
        if (data.mCity != null) {
            for (ArrayList<TStation> stationList : data.mCity.values()) {
                for (TStation station : stationList) {
                    sCityNameCodeMap.put(station.name,station.cityCode);
                }
            }
        }
        return sCityNameCodeMap;
    }



}
