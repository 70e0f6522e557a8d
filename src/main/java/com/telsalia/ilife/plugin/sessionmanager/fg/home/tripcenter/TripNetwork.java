/*
 * Runs two trip requests, the history fetch and the syn12306 sync, and coordinates them through a
 * small shared state machine so the handler learns when both are done. Each public call checks and
 * sets its own status under requestLock, sends the request outside the lock, and on completion
 * re-enters the lock to decide, from the other request's status, whether to wait, merge the parked
 * sync list or reset both to unstarted. Progress is reported as TripSynMessage objects posted to a
 * weakly held Handler, ending with a finish message once neither request is still running. Results
 * also go to the caller's NetCallback.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.protocol.trip.request.TravelDel12306Request;
import com.telsalia.ilife.protocol.trip.request.TravelGetAllTravelRequest;
import com.telsalia.ilife.protocol.trip.response.TravelDel12306Response;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AccountStore;
import unnamed.EventLogger;
import unnamed.HttpResponse;
import com.telsalia.ilife.common.http.HttpService;
import unnamed.Logger;
import unnamed.RequestBuilder;
import unnamed.RequestConstants;
import unnamed.ResponseCallback;
import unnamed.TripPrefs;
import unnamed.TripSummaryInfo;

public class TripNetwork {
    private static final String TAG = "TripNetwork";
    /**
     * Trigger types travel with each request and are echoed in every message; only ON_REFRESH and
     * APP_START change behaviour here (the new-trip count), and ON_REFRESH alone enables the
     * re-login, pause and account-lock messages.
     */
    public static final int TRIGGER_TYPE_LOGIN = 1;//登录
    public static final int TRIGGER_TYPE_APP_START = 2;//app 拉起
    public static final int TRIGGER_TYPE_12306_AUTH = 3;//12306授权
    public static final int TRIGGER_TYPE_ON_RESUME = 4;//onResume
    public static final int TRIGGER_TYPE_ON_REFRESH = 5;//刷新
    public static final int TRIGGER_TYPE_ON_FETCHING = 6;

    //客户端UI任务状态
    private static final int STATUS_UNSTART = 0;
    /**
     * Each status field below moves UNSTART, RUNNING, then SUCC or FAIL only while the other
     * request is still running, then back to UNSTART; the guards rely on SUCC and FAIL being
     * numerically above RUNNING.
     */
    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_SUCC = 2;
    private static final int STATUS_FAIL = 3;

    /**
     * Every read and write of the two status fields in this class happens while requestLock is
     * held.
     */
    private int requestUserHistoryTripStatus = STATUS_UNSTART;//客户端行程列表接口状态
    private int syn12306Status = STATUS_UNSTART;//客户端行程同步12306接口状态

    /**
     * Guards both status fields and lastSyn12306List so the public calls and the two completion
     * paths see consistent state.
     */
    private ReentrantLock requestLock;//行程任务状态本地锁

    private HttpService httpService;

    /**
     * Sync result parked here when syn12306 finishes while the fetch is still running; the fetch's
     * success path merges it.
     */
    private List<UserTripModel> lastSyn12306List;//12306接口最近一次调用的数据
    /**
     * Held weakly so this object does not keep the Handler alive; once it is collected,
     * sendMessage drops messages silently.
     */
    private WeakReference<Handler> handlerWeakReference;

    /**
     * 构造函数
     *
     * @param handler 消息回调
     */
    public TripNetwork(Handler handler) {
        this.handlerWeakReference = new WeakReference<>(handler);
        requestLock = new ReentrantLock();
        httpService = (HttpService) PiSessionManager.getInstance().getService(44);
    }

    /**
     * True while either request is in flight; a request that has finished but is waiting for the
     * other (SUCC or FAIL) does not count.
     */
    public boolean isRequesting() {
        boolean result = false;
        requestLock.lock();
        try {
            boolean requestUserHistoryTripStatusRunning = requestUserHistoryTripStatus == STATUS_RUNNING;//我的行程拉取任务还没执行完
            boolean syn12306Running = syn12306Status == STATUS_RUNNING;//12306同步任务还没执行完
            result = requestUserHistoryTripStatusRunning || syn12306Running;
        } finally {
            requestLock.unlock();
        }
        return result;
    }

    /**
     * 请求我的行程列表
     *
     * @param triggerType
     *         触发类型
     * @param callback
     *         回调
     */
    public void requestUserHistoryTrip(final int triggerType, final NetCallback callback) {

        //未执行状态条件下（判断拉取接口和同步12306接口的执行状态）可以执行我的行程请求
        requestLock.lock();
        // The check and the switch to RUNNING happen in one locked block, so two concurrent
        // callers cannot both start a fetch; the request itself is sent after the lock is
        // released.
        try {
            logRequestUserHistoryTripStatus();
            // Skips when a fetch is in flight, or when an earlier fetch finished (SUCC or FAIL)
            // and still waits on a running sync; a skipped call never invokes the callback.
            if (requestUserHistoryTripStatus == STATUS_RUNNING
                    || (requestUserHistoryTripStatus >= STATUS_SUCC && syn12306Status == STATUS_RUNNING)) {
                Logger.log(TAG, "requestUserHistoryTrip is running");
                return;
            }

            requestUserHistoryTripStatus = STATUS_RUNNING;
            Logger.log(TAG, "requestUserHistoryTrip start");
        } finally {
            requestLock.unlock();
        }

        final TravelGetAllTravelRequest request = new TravelGetAllTravelRequest();
        // Asks for the first page of at most 100 trips.
        request.params.pageNo = 1;
        request.params.pageSize = 100;
        request.params.type = 2;
        request.params.queryFlag = 0;

        // triggerType is also passed as the last argument, and onSuccess reads a trigger type back
        // with response.getTag().
        RequestBuilder.send(RequestConstants.TRAVEL_GET_ALL, request,
                new ResponseCallback<TravelGetAllTravelResponse>() {
                    @Override
                    public void onSuccess(HttpResponse<TravelGetAllTravelResponse> response) {
                        // A non-zero code or missing data is handled as a failure, with the
                        // callback receiving -1.
                        if (response.getBody().code == 0 && response.getBody().data != null) {

                            int triggerType = (Integer) response.getTag();
                            Logger.log(TAG, "requestUserHistoryTrip succ: triggerType " + triggerType);
                            List<UserTripModel> tripModelList = UserTripModel.fromTripInfoList(
                                    response.getBody().data.userTripInfoList);

                            if (tripModelList != null && tripModelList.size() > 0) {
                                Logger.logList(TAG, tripModelList);
                            } else {
                                Logger.log(TAG, "requestUserHistoryTrip succ , but no data");
                            }
                            // Mileage, time and count totals come from the same response and reach
                            // the callback alongside the list.
                            TripSummaryInfo summaryInfo = new TripSummaryInfo(
                                    response.getBody().data.recordAllMile,
                                    response.getBody().data.recordAllTime,
                                    response.getBody().data.recordAllCount
                            );

                            //根据syn12306Status值决定是否发送首页拉起事件
                            requestUserHistoryTripSucc(triggerType, tripModelList);
                            // The callback runs after the state update, so any finish message is
                            // already posted to the handler when the caller sees the result.
                            if (callback != null) {
                                callback.onSuccess(triggerType, tripModelList, summaryInfo);
                            }
                        } else {
                            requestUserHistoryTripFail(triggerType);
                            Logger.log(TAG, "requestUserHistoryTrip response error");
                            if (callback != null) {
                                callback.onError(-1, "server response error");
                            }
                            EventLogger.report("t_trip_home_loadtrip_failed");
                        }
                    }

                    @Override
                    public void onError(int code, String errmsg) {

                        // Transport errors pass the code and message straight to the callback,
                        // after the state is updated.
                        requestUserHistoryTripFail(triggerType);
                        Logger.log(TAG, "requestUserHistoryTrip error: " + code + "," + errmsg);
                        if (callback != null) {
                            callback.onError(code, errmsg);
                        }
                    }
                },  true, true, triggerType);
    }


    /**
     * Under the lock it first posts the fetch-success message, then resolves the pair from the
     * sync status, and posts the finish message unless the sync is still running.
     */
    private void requestUserHistoryTripSucc(int triggerType,
                                            List<UserTripModel> tripModelList) {

        requestLock.lock();
        try {

            //拉取接口成功之后触发首页数据更新
            sendRequestUserHistoryTripSucc(triggerType);
            if (syn12306Status == STATUS_UNSTART) {

                //1、请求接口拉取数据之后同步12306接口未开始，不用继续等待
                //更新requestUserHistoryTripStatus状态为未开始
                TripPrefs.getInstance().onTripsRefreshed();
                // The sync never started, so there is nothing to wait for and only this side
                // resets.
                requestUserHistoryTripStatus = STATUS_UNSTART;

            } else if (syn12306Status == STATUS_SUCC) {

                //2、12306接口执行后更新了lastSyn12306List，此时需要比较接口数据
                //更新requestUserHistoryTripStatus 和 syn12306Status状态为未开始
                Logger.log(TAG, "check12306List");
                TripPrefs.getInstance().onTripsRefreshed();
                // Merges the parked sync list into the fetched list by travelId: a matched sync
                // entry with executeStatus 2 marks that fetched index for removal, an unmatched
                // entry with any other status is appended, the rest are ignored. Example: fetched
                // [A, B] and sync [B status 2, C status 1] remove index 1 and append C, giving [A,
                // C]. Sync entries with an empty travelId never match.
                if (lastSyn12306List != null && lastSyn12306List.size() > 0) {
                    Logger.log(TAG, "lastSyn12306List has data");
                    Logger.logList(TAG, lastSyn12306List);
                    // A null fetch result becomes an empty list so the loop and the appends below
                    // have a list to work on.
                    if (tripModelList == null) {
                        tripModelList = new ArrayList<>();
                    }

                    List<UserTripModel> newAddList = new ArrayList<>();
                    List<Integer> deleteLi = new ArrayList<>();
                    for (UserTripModel s2TripModel : lastSyn12306List) {
                        boolean found = false;
                        for (int i = 0; i < tripModelList.size(); i++) {
                            UserTripModel localModel = tripModelList.get(i);
                            if (!TextUtils.isEmpty(s2TripModel.travelId) && s2TripModel.travelId.equals(localModel.travelId)) {
                                found = true;
                                if (s2TripModel.executeStatus == 2) {
                                    deleteLi.add(i);
                                }

                                break;
                            }
                        }
                        if (!found && s2TripModel.executeStatus != 2) {
                            newAddList.add(s2TripModel);
                        }
                    }

                    // Emptied after the merge so the same entries are not merged into a later
                    // fetch.
                    lastSyn12306List.clear();
                    if (deleteLi.size() > 0) {
                        //从后往前删除，避免下标错位
                        Collections.sort(deleteLi, Collections.reverseOrder());
                        for (Integer index : deleteLi) {
                            if (index < tripModelList.size()) {
                                tripModelList.remove((int) index);
                            }
                        }
                    }

                    // Appended trips go after all fetched ones, in sync-list order.
                    tripModelList.addAll(newAddList);
                }

                // Both sides are done, so either request may start again.
                requestUserHistoryTripStatus = STATUS_UNSTART;
                syn12306Status = STATUS_UNSTART;
            } else if (syn12306Status == STATUS_FAIL) {

                //3、12306接口执行失败，不再等待
                //更新requestUserHistoryTripStatus 和 syn12306Status状态为未开始
                requestUserHistoryTripStatus = STATUS_UNSTART;
                syn12306Status = STATUS_UNSTART;
            } else if (syn12306Status == STATUS_RUNNING) {

                //4、12306接口正在执行，继续等待
                //更新requestUserHistoryTripStatus状态为成功
                requestUserHistoryTripStatus = STATUS_SUCC;
            }


            //两个接口任务中的任何一个任务完成，都要发送任务都已完成通知
            if (syn12306Status != STATUS_RUNNING) {
                // Posted while the lock is still held, after the state is final; when the sync is
                // still running, its own completion path posts it instead.
                sendAllFinish(triggerType);
            }

        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Posts the fetch-failure message, then either marks this side FAIL to wait for a running
     * sync, or resets both and posts the finish message.
     */
    private void requestUserHistoryTripFail(int triggerType) {
        requestLock.lock();
        try {
            sendRequestUserHistoryTripFail(triggerType);
            if (syn12306Status == STATUS_RUNNING) {
                requestUserHistoryTripStatus = STATUS_FAIL;
            } else {
                requestUserHistoryTripStatus = STATUS_UNSTART;
                syn12306Status = STATUS_UNSTART;
                sendAllFinish(triggerType);
            }
        } finally {
            requestLock.unlock();
        }
    }

    /**
     * 同步互联网和12306平台
     *
     * @param triggerType
     *         触发类型
     * @param callback
     *         回调
     */
    public void syn12306(final int triggerType, final NetCallback callback) {
        //未执行状态条件下（判断拉取接口和同步12306接口的执行状态）可以执行同步12306请求
        requestLock.lock();
        // Mirrors the fetch guard: skip while a sync is in flight or while a finished sync waits
        // on a running fetch.
        try {
            logSyn12306Status();
            if (syn12306Status == STATUS_RUNNING
                    || (syn12306Status >= STATUS_SUCC && requestUserHistoryTripStatus == STATUS_RUNNING)) {
                Logger.log(TAG, "syn12306 is running");
                return;
            }

            // Without login info no sync is sent and the statuses stay as they are, but the finish
            // message is still posted so the handler stops waiting; the callback is not called.
            if (AccountStore.getLoginInfo() == null) {
                Logger.log(TAG, "syn12306 logout");
                //无登录信息
                sendAllFinish(triggerType);
                return;
            }

            syn12306Status = STATUS_RUNNING;
            Logger.log(TAG, "syn12306 start");
        } finally {
            requestLock.unlock();
        }

        final TravelDel12306Request request = new TravelDel12306Request();
        // Same paging parameters as the history request.
        request.params.pageNo = 1;
        request.params.pageSize = 100;
        request.params.type = 2;
        request.params.queryFlag = 0;
        RequestBuilder.send(RequestConstants.TRAVEL_DEL_12306, request,
                new ResponseCallback<TravelDel12306Response>() {
                    @Override
                    public void onSuccess(HttpResponse<TravelDel12306Response> response) {
                        int code = response.getBody().code;
                        // Success here also requires a non-null trip list, unlike the history
                        // path.
                        if (code == 0 && response.getBody().data != null
                                && response.getBody().data.userTripInfoList != null) {


                            int triggerType = (Integer) response.getTag();
                            Logger.log(TAG, "syn12306 succ: triggerType " + triggerType);

                            List<UserTripModel> tripModelList = UserTripModel.fromTripInfoListWithStatus(
                                    response.getBody().data.userTripInfoList);

                            if (tripModelList != null && tripModelList.size() > 0) {
                               Logger.logList(TAG, tripModelList);
                            } else {
                                Logger.log(TAG, "syn12306 succ, but no data");
                            }

                            // State is resolved before the callback, as in the history path.
                            syn12306Succ(triggerType, tripModelList);
                            if (callback != null) {
                                callback.onSuccess(triggerType, tripModelList, null);
                            }
                        } else {
                            // A non-zero code is sorted by deal12306ErrorCode; on that path the
                            // callback is not invoked.
                            if (code != 0) {
                                String errMsg = response.getBody().errmsg;
                                deal12306ErrorCode(code, triggerType, errMsg);
                                EventLogger.report("t_trip_home_loadtrip_failed");
                            } else {
                                // Code 0 but missing data or list: generic failure, with -1 for
                                // the callback.
                                syn12306Fail(triggerType);
                                Logger.log(TAG, "syn12306 response error");
                                if (callback != null) {
                                    callback.onError(-1, "server response error");
                                }
                                EventLogger.report("t_trip_home_loadtrip_failed");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errmsg) {

                        syn12306Fail(triggerType);
                        Logger.log(TAG, "syn12306 error: " + code + "," + errmsg);
                        if (callback != null) {
                            callback.onError(code, errmsg);
                        }
                    }
                }, true, true, triggerType);
    }

    /**
     * Maps server codes to handlers: five codes lead to the re-login path, one to pause, one to
     * account lock, and any other to the plain failure path; each path ends by resolving the
     * status in syn12306Status.
     */
    private void deal12306ErrorCode(int code, int triggerType, String errMsg) {
        if (code == 1230602 || code == 1230607 || code == 1230609 || code == 1230611
                || code == 1230606) {
            syn12306ReLogin(triggerType, errMsg);
        } else if (code == 1230604) {
            syn12306Pause(triggerType, errMsg);
        } else if (code == 1230605) {
            syn12306AccountLock(triggerType, errMsg);
        } else {
            syn12306Fail(triggerType);
        }
    }

    /**
     * The parameter shadows the field of the same name; the field is set only through
     * this.lastSyn12306List, when the fetch is still running.
     */
    private void syn12306Succ(int triggerType, List<UserTripModel> lastSyn12306List) {
        requestLock.lock();
        try {
            // For refresh and app-start triggers, counts sync trips with executeStatus 1 or 3 and
            // posts a sync-success message with that count only when it is above zero; statuses
            // [1, 2, 3] give 2.
            if (triggerType == TRIGGER_TYPE_ON_REFRESH || triggerType == TRIGGER_TYPE_APP_START) {
                int newAddCount = 0;
                if (lastSyn12306List != null && lastSyn12306List.size() > 0) {
                    for (UserTripModel s2TripModel : lastSyn12306List) {
                        if (s2TripModel.executeStatus == 1 || s2TripModel.executeStatus == 3) {
                            newAddCount++;
                        }
                    }
                }

                if (newAddCount > 0) {
                    sendSyn12306Succ(triggerType, newAddCount);
                }
            }

            if (requestUserHistoryTripStatus == STATUS_UNSTART) {

                //1、请求接口拉取行程数据任务还未执行
                //更新syn12306Status状态为未执行
                syn12306Status = STATUS_UNSTART;
            } else if (requestUserHistoryTripStatus == STATUS_RUNNING) {

                //2、拉取数据还未完成，将12306接口返回的数据暂时存到lastSyn12306List
                //更新syn12306Status状态为成功
                this.lastSyn12306List = lastSyn12306List;
                // The fetch's success path reads this SUCC to run the merge.
                syn12306Status = STATUS_SUCC;
            } else if (requestUserHistoryTripStatus == STATUS_SUCC) {

                //3、请求接口行程数据已完成
                //更新syn12306Status 和 requestUserHistoryTripStatus状态为未开始
                TripPrefs.getInstance().onTripsRefreshed();
                // The fetch finished first and already reported its list, so no merge happens on
                // this path; only TripPrefs.onTripsRefreshed is called.
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
            } else if (requestUserHistoryTripStatus == STATUS_FAIL) {

                //4、请求接口行程数据任务执行失败，不等待解析行程
                //更新syn12306Status 和 requestUserHistoryTripStatus状态为未开始
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
            }


            //两个接口任务中的任何一个任务完成，都要发送任务都已完成通知
            if (requestUserHistoryTripStatus != STATUS_RUNNING) {
                // Posts finish unless the fetch is still running, in which case the fetch's
                // completion sends it.
                sendAllFinish(triggerType);
            }
        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Shared by transport errors and unmapped codes: always posts the sync-failure message, then
     * resolves status.
     */
    private void syn12306Fail(int triggerType) {
        sendSyn12306Fail(triggerType);
        syn12306Status(triggerType);
    }

    /**
     * Posts the re-login message with the server errmsg only for a user refresh; other triggers
     * resolve status without it.
     */
    private void syn12306ReLogin(int triggerType, String errMsg) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            sendReLogin(triggerType, errMsg);
        }
        syn12306Status(triggerType);
    }

    /**
     * Same pattern as re-login, with the pause message.
     */
    private void syn12306Pause(int triggerType, String errMsg) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            send12306Pause(triggerType, errMsg);
        }
        syn12306Status(triggerType);
    }

    /**
     * Same pattern as re-login, with the account-lock message.
     */
    private void syn12306AccountLock(int triggerType, String errMsg) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            send12306AccountLock(triggerType, errMsg);
        }
        syn12306Status(triggerType);
    }

    /**
     * Resolves the sync side after any non-success outcome; the lock is held for the whole
     * decision so it cannot interleave with the fetch's own completion.
     */
    private void syn12306Status(int triggerType) {
        requestLock.lock();
        try {
            if (requestUserHistoryTripStatus == STATUS_RUNNING) {
                //1、拉取行程接口未完成，不再等待12306接口同步任务
                //更新syn12306Status状态为失败，requestUserHistoryTripStatus状态保持不变
                syn12306Status = STATUS_FAIL;
            } else {
                //2、拉取行程接口也已经执行完成，停止等待12306接口同步任务
                //更新syn12306Status 和 requestUserHistoryTripStatus状态为未开始
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
                sendAllFinish(triggerType);
            }
        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Tells the handler that no request is still running for this round.
     */
    private void sendAllFinish(int triggerType) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_REQUEST_TRIP_FINISH);
        sendMessage(message);
    }

    private void sendRequestUserHistoryTripSucc(int triggerType) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_REQUEST_USER_HISTORY_TRIP_SUCC);
        sendMessage(message);
    }

    private void sendRequestUserHistoryTripFail(int triggerType) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_REQUEST_USER_HISTORY_TRIP_FAIL);
        sendMessage(message);
    }

    /**
     * syn12306MsgNum carries the new-trip count computed in syn12306Succ.
     */
    private void sendSyn12306Succ(int triggerType, int newAddCount) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_SYN_12306_SUCC);
        message.syn12306MsgNum = newAddCount;
        sendMessage(message);
    }

    private void sendSyn12306Fail(int triggerType) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_SYN_12306_FAIL);
        sendMessage(message);
    }

    /**
     * message carries the server errmsg from the sync response.
     */
    private void sendReLogin(int triggerType, String msg) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_SYN_12306_RE_LOGIN);
        message.message = msg;
        sendMessage(message);
    }

    private void send12306Pause(int triggerType, String msg) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_SYN_12306_PAUSE);
        message.message = msg;
        sendMessage(message);
    }


    private void send12306AccountLock(int triggerType, String msg) {
        TripSynMessage message = new TripSynMessage(triggerType,
                TripSynMessage.TYPE_SYN_12306_ACCOUNT_LOCK);
        message.message = msg;
        sendMessage(message);
    }

    /**
     * Every TripSynMessage goes out as obj of a Message with the same what value, 4, so the
     * handler tells them apart by returnType.
     */
    private void sendMessage(TripSynMessage tripMessage) {
        if (handlerWeakReference != null) {
            Handler handler = handlerWeakReference.get();
            if (handler != null) {
                Message msg = handler.obtainMessage(4);
                msg.obj = tripMessage;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Debug log of the fetch status; called only while the lock is held.
     */
    private void logRequestUserHistoryTripStatus() {
        switch (requestUserHistoryTripStatus) {
            case STATUS_UNSTART:
                Logger.log(TAG, "requestUserHistoryTripStatus = unStart");
                break;
            case STATUS_RUNNING:
                Logger.log(TAG, "requestUserHistoryTripStatus = running");
                break;
            case STATUS_SUCC:
                Logger.log(TAG, "requestUserHistoryTripStatus = succ");
                break;
            case STATUS_FAIL:
                Logger.log(TAG, "requestUserHistoryTripStatus = fail");
                break;
            default:
                break;

        }
    }

    private void logSyn12306Status() {
        switch (syn12306Status) {
            case STATUS_UNSTART:
                Logger.log(TAG, "syn12306 = unStart");
                break;
            case STATUS_RUNNING:
                Logger.log(TAG, "syn12306 = running");
                break;
            case STATUS_SUCC:
                Logger.log(TAG, "syn12306 = succ");
                break;
            case STATUS_FAIL:
                Logger.log(TAG, "syn12306 = fail");
                break;
            default:
                break;

        }
    }

    /**
     * Receives the outcome of one request; summary is null for sync results, and onError gets -1
     * for a malformed success response.
     */
    public interface NetCallback {

        void onSuccess(int triggerType, List<UserTripModel> tripModelList, TripSummaryInfo summary);

        void onError(int code, String errmsg);
    }

    /**
     * Payload for the handler: returnType is one of the TYPE_ constants and triggerType echoes the
     * caller's trigger; this class sets syn12306MsgNum only for TYPE_SYN_12306_SUCC and message
     * only for the re-login, pause and account-lock types.
     */
    public static class TripSynMessage {
        public static final int TYPE_LOGOUT = 1;
        public static final int TYPE_REQUEST_USER_HISTORY_TRIP_SUCC = 2;
        public static final int TYPE_REQUEST_USER_HISTORY_TRIP_FAIL = 3;
        public static final int TYPE_SYN_12306_SUCC = 4;
        public static final int TYPE_SYN_12306_FAIL = 5;
        public static final int TYPE_SYN_12306_RE_LOGIN = 6;
        public static final int TYPE_SYN_12306_PAUSE = 7;
        public static final int TYPE_SYN_12306_ACCOUNT_LOCK = 8;
        public static final int TYPE_REQUEST_TRIP_FINISH = 9;

        public int returnType;
        public int triggerType;
        public int syn12306MsgNum;
        public String message;

        public TripSynMessage(int triggerType, int returnType) {
            this.triggerType = triggerType;
            this.returnType = returnType;
        }
    }
}
