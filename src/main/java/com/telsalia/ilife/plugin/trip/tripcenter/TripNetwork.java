/*
 * Runs two overlapping trip refreshes, the full history request and the 12306 sync, and
 * coordinates how they finish through two status fields guarded by requestLock. Each refresh
 * claims its slot under the lock, sends its request, and in its callback updates state according
 * to the other refresh's status. Whichever finishes last resets both statuses to STATUS_UNSTART
 * and posts TYPE_REQUEST_TRIP_FINISH. A sync result that arrives while history is still running is
 * kept in lastSyn12306List and merged into the history list when that request completes. Progress
 * goes to a weakly held Handler as TripSynMessage objects, and each caller also gets its own
 * NetCallback.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.entities.trip.UserTripSummary;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.httpProxy.trip12306.TripProxyRepositoryImpl;
import com.telsalia.ilife.plugin.trip.tripcenter.entities.TravelDel12306Request;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.request.TravelGetAllTravelRequest;
import com.telsalia.ilife.protocol.trip.response.TravelDel12306Response;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class TripNetwork {
    public static final String TAG = "TripNetwork";

    public HttpService httpService;

    /**
     * Guards requestUserHistoryTripStatus, syn12306Status and lastSyn12306List. Every
     * read-modify-write of them happens while holding it, but the network requests are sent only
     * after it has been released.
     */
    public ReentrantLock requestLock;
    /**
     * 未请求过
     */
    public static final int STATUS_UNSTART = 0;
    /**
     * 正在请求中
     */
    public static final int STATUS_RUNNING = 1;
    /**
     * 请求成功
     */
    public static final int STATUS_SUCC = 2;
    /**
     * 请求失败
     */
    public static final int STATUS_FAIL = 3;

    /**
     * Each holds one of the STATUS_ constants. STATUS_SUCC or STATUS_FAIL is kept only while the
     * other refresh is still STATUS_RUNNING; once both are done, they return to STATUS_UNSTART.
     */
    public int requestUserHistoryTripStatus = STATUS_UNSTART;
    public int syn12306Status = STATUS_UNSTART;
    /**
     * 登陆
     */
    public static final int TRIGGER_TYPE_LOGIN = 1;
    /**
     * app启动
     */
    public static final int TRIGGER_TYPE_APP_START = 2;
    /**
     * 12306授权
     */
    public static final int TRIGGER_TYPE_12306_AUTH = 3;
    /**
     * onResume
     */
    public static final int TRIGGER_TYPE_ON_RESUME = 4;
    /**
     * 用户手动刷新
     */
    public static final int TRIGGER_TYPE_ON_REFRESH = 5;
    /**
     * 刷新当前行程
     */
    public static final int TRIGGER_TYPE_ON_FETCHING = 6;
    /**
     * 静默刷新当前列车行程
     */
    public static final int TRIGGER_TYPE_SILENT_REFRESH_TRIP = 7;
    /**
     * 12306网页
     */
    public static final int TRIGGER_TYPE_12306_WEB = 8;

    /**
     * Held weakly so this object does not keep the Handler alive; once it has been collected,
     * messages are silently dropped.
     */
    public WeakReference<Handler> handlerWeakReference;

    /**
     * Sync result parked by syn12306Succ while the history request is still running;
     * requestUserHistoryTripSucc merges it into the history list and then clears it.
     */
    public List<UserTripModel> lastSyn12306List;

    public TripNetwork(Handler handler) {
        this.handlerWeakReference = new WeakReference<>(handler);
        this.requestLock = new ReentrantLock();
        httpService = (HttpService) PiTrip.getInstance().getMeriService(44);
    }


    /**
     * 请求用户历史行程
     */
    public void requestUserHistoryTrip(final int triggerType, final NetCallback callback) {
        // Claims the history slot. It refuses while a history request is running, and also while
        // its own finished result is still waiting on a running sync, so that result cannot be
        // overwritten before the sync reads it. When it refuses, the callback is never called.
        requestLock.lock();
        try {
            logRequestUserHistoryTripStatus();
            if (requestUserHistoryTripStatus == STATUS_RUNNING ||
                    (requestUserHistoryTripStatus >= STATUS_SUCC && syn12306Status == STATUS_RUNNING)) {
                CRGTLog.writeFile(TAG, "requestUserHistoryTrip is running");
                return;
            } else {
                requestUserHistoryTripStatus = STATUS_RUNNING;
                CRGTLog.writeFile(TAG, "requestUserHistoryTrip start");
            }
        } finally {
            requestLock.unlock();
        }

        final TravelGetAllTravelRequest request = new TravelGetAllTravelRequest();
        request.params.pageNo = 1;
        request.params.pageSize = 100;
        request.params.type = 2;
        request.params.sort = 0;

        // onSuccess takes the trigger type from response.getTag(), while the failure paths use the
        // captured parameter.
        HttpTool.send(CRGTHttpApi.URL_GET_ALL_TRAVEL, request, new EncryptJsonCallback<TravelGetAllTravelResponse>() {
                    @Override
                    public void onSuccess(Response<TravelGetAllTravelResponse> response) {
                        if (response.body().code == 0 && response.body().data != null) {
                            int triggerType = (int) response.getTag();
                            List<UserTripModel> list = TripEntityFactory.createTrips(response.body().data.userTripInfoList);
                            UserTripSummary userTripSummary = new UserTripSummary(response.body().data.recordAllMile, response.body().data.recordAllTime, response.body().data.recordAllCount, response.body().data.addMile);
                            // Runs before the caller's callback. Any merge with a parked sync
                            // result edits this same list object in place, so the callback sees
                            // the merged list, unless the list was null, in which case the merge
                            // works on a local list only.
                            requestUserHistoryTripSucc(triggerType, list);
                            if (callback != null) {
                                callback.onSuccess(triggerType, list, userTripSummary);
                            }
                        } else {
                            // A non-zero code or missing data counts as a failure and is reported
                            // to the callback as -1.
                            requestUserHistoryTripFail(triggerType);
                            if (callback != null) {
                                callback.onError(-1, "server response error");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        requestUserHistoryTripFail(triggerType);
                        if (callback != null) {
                            callback.onError(errorCode, errorInfo);
                        }
                    }
                }
                , true, true, triggerType);
    }

    private void logRequestUserHistoryTripStatus() {
        switch (requestUserHistoryTripStatus) {
            case STATUS_UNSTART:
                CRGTLog.writeFile(TAG, "requestUserHistoryTripStatus = unStart");
                break;
            case STATUS_RUNNING:
                CRGTLog.writeFile(TAG, "requestUserHistoryTripStatus = running");
                break;
            case STATUS_SUCC:
                CRGTLog.writeFile(TAG, "requestUserHistoryTripStatus = succ");
                break;
            case STATUS_FAIL:
                CRGTLog.writeFile(TAG, "requestUserHistoryTripStatus = fail");
                break;
            default:
                break;
        }
    }

    private void logSyn12306Status() {
        switch (syn12306Status) {
            case STATUS_UNSTART:
                CRGTLog.writeFile(TAG, "syn12306 = unStart");
                break;
            case STATUS_RUNNING:
                CRGTLog.writeFile(TAG, "syn12306 = running");
                break;
            case STATUS_SUCC:
                CRGTLog.writeFile(TAG, "syn12306 = succ");
                break;
            case STATUS_FAIL:
                CRGTLog.writeFile(TAG, "syn12306 = fail");
                break;
            default:
                break;
        }
    }

    /**
     * Decides by syn12306Status. UNSTART means no sync took part, so the round ends. SUCC means
     * the sync finished first and its parked list is merged. FAIL means the sync finished first
     * with an error. RUNNING means the sync is still out, so only STATUS_SUCC is recorded and the
     * finish message is left to the sync's completion.
     */
    private void requestUserHistoryTripSucc(int triggerType, List<UserTripModel> list) {
        requestLock.lock();
        try {
            sendRequestUserHistoryTripSucc(triggerType);

            if (syn12306Status == STATUS_UNSTART) {
                SettingStore.getInstance().putLoadTripTimestamp();
                requestUserHistoryTripStatus = STATUS_UNSTART;
            } else {
                if (syn12306Status == STATUS_SUCC) {
                    CRGTLog.writeFile(TAG, "check12306List");

                    SettingStore.getInstance().putLoadTripTimestamp();
                    // 将12306代刷结果合并到历史行程中
                    if (lastSyn12306List != null && lastSyn12306List.size() > 0) {
                        // For each parked sync trip with a non-empty tripId, the first history
                        // entry with the same tripId is found. If the sync trip has executeStatus
                        // 2, that history entry is removed. Otherwise, if the start time, start
                        // station or end station differ, the sync trip is appended and the history
                        // entry stays. Sync trips with no match are dropped. Example: history [A,
                        // B, C] with sync [B2 with executeStatus 2, C2 with a different startTime]
                        // gives [A, C, C2].
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        List<UserTripModel> newUserTripModels = new ArrayList<>();
                        List<Integer> needRemoveIndexs = new ArrayList<>();
                        for (UserTripModel model1 : lastSyn12306List) {
                            for (int i = 0; i < list.size(); i++) {
                                UserTripModel model = list.get(i);
                                if (!TextUtils.isEmpty(model1.tripId) && model1.tripId.equals(model.tripId)) {
                                    // 行程已结束
                                    if (model1.executeStatus == 2) {
                                        needRemoveIndexs.add(i);
                                    } else if (!(model.startTime == model1.startTime && TextUtils.equals(model.startStation, model1.startStation) && TextUtils.equals(model.endStation, model1.endStation))) {
                                        newUserTripModels.add(model1);
                                    }
                                    break;
                                }
                            }
                        }
                        lastSyn12306List.clear();
                        if (needRemoveIndexs.size() > 0) {
                            // 从大到小删除，避免下标错位
                            Collections.sort(needRemoveIndexs, Collections.reverseOrder());
                            // The indices were sorted largest first, so removing one does not
                            // shift those still to be removed. For example, removing 3 and then 1
                            // from five entries hits the intended items.
                            for (int needRemoveIndex : needRemoveIndexs) {
                                if (needRemoveIndex < list.size()) {
                                    list.remove(needRemoveIndex);
                                }
                            }
                        }
                        list.addAll(newUserTripModels);
                    }

                    requestUserHistoryTripStatus = STATUS_UNSTART;
                    syn12306Status = STATUS_UNSTART;

                } else if (syn12306Status == STATUS_FAIL) {
                    requestUserHistoryTripStatus = STATUS_UNSTART;
                    syn12306Status = STATUS_UNSTART;
                } else if (syn12306Status == STATUS_RUNNING) {
                    // The history result is held as SUCC so the sync's completion (syn12306Succ or
                    // syn12306Status) ends the round. The list that sync brings is not merged into
                    // this one.
                    requestUserHistoryTripStatus = STATUS_SUCC;
                }
            }

            // TYPE_REQUEST_TRIP_FINISH is sent only by whichever refresh completes last.
            if (syn12306Status != STATUS_RUNNING) {
                sendAllFinish(triggerType);
            }

        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Same hand-off as the success path. If the sync is still running, FAIL is recorded so the
     * sync's completion resets both statuses and sends the finish message; otherwise this call
     * ends the round itself.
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
     * True while either refresh has a request out; a SUCC or FAIL result waiting on the other
     * refresh does not count on its own.
     */
    public boolean isRequesting() {
        requestLock.lock();
        try {
            return requestUserHistoryTripStatus == STATUS_RUNNING | syn12306Status == STATUS_RUNNING;
        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Every message type shares one Message.what value, and receivers tell them apart by
     * TripSynMessage.returnType carried in obj.
     */
    private void sendMessage(TripSynMessage synMessage) {
        if (handlerWeakReference != null) {
            Handler handler = handlerWeakReference.get();
            if (handler != null) {
                Message message = handler.obtainMessage(4);
                message.obj = synMessage;
                handler.sendMessage(message);
            }
        }
    }

    private void sendRequestUserHistoryTripSucc(int triggerType) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_REQUEST_USER_HISTORY_TRIP_SUCC);
        sendMessage(synMessage);
    }

    private void sendRequestUserHistoryTripFail(int triggerType) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_REQUEST_USER_HISTORY_TRIP_FAIL);
        sendMessage(synMessage);
    }

    private void sendAllFinish(int triggerType) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_REQUEST_TRIP_FINISH);
        sendMessage(synMessage);
    }

    /**
     * Payload posted to the handler. returnType is one of the TYPE_ constants and triggerType
     * echoes the TRIGGER_TYPE_ that started the refresh. The other fields are filled only for some
     * types; businessCode, for example, is set only on TYPE_SYN_12306_RE_LOGIN.
     */
    public static class TripSynMessage {
        /**
         * 退出登录了
         */
        public static final int TYPE_LOGOUT = 1;
        /**
         * 请求用户历史行程成功
         */
        public static final int TYPE_REQUEST_USER_HISTORY_TRIP_SUCC = 2;
        /**
         * 请求用户历史行程失败
         */
        public static final int TYPE_REQUEST_USER_HISTORY_TRIP_FAIL = 3;
        /**
         * 12306代刷成功
         */
        public static final int TYPE_SYN_12306_SUCC = 4;
        /**
         * 12306代刷失败
         */
        public static final int TYPE_SYN_12306_FAIL = 5;
        /**
         * 12306代刷需要重登
         */
        public static final int TYPE_SYN_12306_RE_LOGIN = 6;
        /**
         * 12306代刷失败，需要暂停代刷
         */
        public static final int TYPE_SYN_12306_PAUSE = 7;
        /**
         * 12306代刷失败，账号被锁
         */
        public static final int TYPE_SYN_12306_ACCOUNT_LOCK = 8;
        /**
         * 所有的刷新请求完成
         */
        public static final int TYPE_REQUEST_TRIP_FINISH = 9;

        public int triggerType;

        /**
         * 关于12306代刷
         */
        public int businessCode;
        /**
         * sendSyn12306Succ sets syn12306MsgNum to the new-ticket count. sendSyn12306SuccCount sets
         * syn12306Count to the synced list size and syn12306TypeWeb to true, with syn12306MsgNum
         * 0.
         */
        public int syn12306MsgNum;
        public int syn12306Count;
        public boolean syn12306TypeWeb = false;
        /**
         * 返回码类型
         */
        public int returnType;
        /**
         * 错误信息
         */
        public String message;

        public TripSynMessage(int triggerType, int returnType) {
            this.triggerType = triggerType;
            this.returnType = returnType;
        }
    }

    /**
     * The sync path calls onSuccess with a null summary, while the history path always builds one.
     */
    public interface NetCallback {
        void onSuccess(int triggerType, List<UserTripModel> allTrip, @Nullable UserTripSummary userTripSummary);

        void onError(int errorCode, String errorInfo);
    }


    /**
     * 12306代刷
     */
    public void syn12306(final int triggerType, final NetCallback callback) {
        CRGTLog.i(TAG, "syn12306 start");
        // Mirror of the history guard: it refuses while a sync runs, or while a finished sync
        // result waits on a running history request. If no user is logged in, it sends the finish
        // message without touching either status. In both cases the callback is not called.
        requestLock.lock();
        try {
            logSyn12306Status();
            if (syn12306Status == STATUS_RUNNING ||
                    (syn12306Status >= STATUS_SUCC && requestUserHistoryTripStatus == STATUS_RUNNING)) {
                CRGTLog.i(TAG, "syn12306 STATUS_RUNNING");
                CRGTLog.writeFile(TAG, "syn12306 is running");
                return;
            } else {
                if (!AccountTools.isLogin()) {
                    CRGTLog.writeFile(TAG, "syn12306 logout");
                    sendAllFinish(triggerType);
                    return;
                }
                syn12306Status = STATUS_RUNNING;
                CRGTLog.writeFile(TAG, "syn12306 start");
            }
        } finally {
            requestLock.unlock();
        }
        // The request object is sent only on the HTTP branch; the proxy repository gets just the
        // trigger type and the callback.
        TravelDel12306Request request = new TravelDel12306Request();
        request.params.pageNo = 1;
        request.params.pageSize = 100;
        request.params.type = 2;
        request.params.sort = 0;

        EncryptJsonCallback<TravelDel12306Response> iCallback = createEncryptCallback(triggerType, callback);
        // A config flag picks the transport. Both paths report through the same callback, so the
        // state handling is identical.
        if (NewConfigDao.getInstance().getClientProxy12306Ticket()) {
            new TripProxyRepositoryImpl(triggerType).sync12306(iCallback);
        } else {
            HttpTool.send(CRGTHttpApi.URL_GET_12306_TICKET, request, iCallback
                    , true, true, triggerType);
        }
    }

    @NotNull
    private EncryptJsonCallback<TravelDel12306Response> createEncryptCallback(final int triggerType, final NetCallback callback) {
        return new EncryptJsonCallback<TravelDel12306Response>() {
            @Override
            public void onSuccess(Response<TravelDel12306Response> response) {
                // There are three outcomes. Code 0 with data is a success, a non-zero code is
                // classified by deal12306ErrorCode, and code 0 without data is a plain failure
                // reported as -1.
                int businessCode = response.body().code;

                if (businessCode == 0 && response.body().data != null) {
                    int triggerType = (int) response.getTag();

                    int newTicket = response.body().data.new12306Ticket;
                    List<UserTripModel> list = null;
                    // A null trip list becomes an empty one, so syn12306Succ and the caller get a
                    // list here rather than null.
                    if (response.body().data.userTripInfoList == null) {
                        list = new ArrayList<>();
                    } else {
                        list = TripEntityFactory.create12306Trips(response.body().data.userTripInfoList);
                    }

                    // Shared state is updated before the broadcast and the caller's callback.
                    syn12306Succ(triggerType, list, newTicket);

                    boolean showDialog;
                    // The broadcast is sent when there is at least one new ticket and allCount is
                    // positive, or when there are two or more new tickets regardless. Example:
                    // allCount 0 with newTicket 1 sends nothing, while allCount 3 with newTicket
                    // 1, or allCount 0 with newTicket 2, sends it.
                    if (response.body().data.allCount > 0 && newTicket >= 1) {
                        showDialog = true;
                    } else {
                        showDialog = newTicket >= 2;
                    }
                    if (showDialog) {
                        postNewTripMessage();
                    }
                    if (callback != null) {
                        callback.onSuccess(triggerType, list, null);
                    }
                } else if (businessCode != 0) {
                    String message = response.body().errmsg;
                    deal12306ErrorCode(businessCode, triggerType, message);
                    if (callback != null) {
                        callback.onError(businessCode, message);
                    }
                } else {
                    syn12306Fail(triggerType);
                    if (callback != null) {
                        callback.onError(-1, "server response error");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // Transport errors go through the same code classification as business errors, so
                // an errorCode matching a listed value is handled the same way, and any other code
                // ends the sync as a plain failure.
                deal12306ErrorCode(errorCode, triggerType, errorInfo);
                CRGTLog.writeFile(TAG, "syn12306 error: " + errorCode + "," + errorInfo);
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        };
    }

    /**
     * The first six codes lead to a re-login notice, 1230604 to a pause, 1230605 to an account
     * lock, and anything else to a plain failure. Every branch ends in syn12306Status, which
     * settles the shared state.
     */
    private void deal12306ErrorCode(int errorCode, int triggerType, String message) {
        switch (errorCode) {
            case 1230602:
            case 1230607:
            case 1230609:
            case 1230611:
            case 1230606:
            case 1230610:
                syn12306ReLogin(errorCode, triggerType, message);
                break;
            case 1230604:
                syn12306Pause(triggerType, message);
                break;
            case 1230605:
                syn12306AccountLock(triggerType, message);
                break;
            default:
                syn12306Fail(triggerType);
                break;
        }
    }

    /**
     * Broadcasts the action without extras; skipped when no application context is available.
     */
    private void postNewTripMessage() {
        if (AppHolder.getContext() == null) return;
        Intent intent = new Intent();
        intent.setAction("action_have_new_tip");
        AppHolder.getContext().sendBroadcast(intent);

    }

    /**
     * Unlike the variants below, the failure message is sent for every trigger type.
     */
    private void syn12306Fail(int triggerType) {
        sendSyn12306Fail(triggerType);
        syn12306Status(triggerType);
    }

    /**
     * Account-lock, pause and re-login notices reach the handler only for TRIGGER_TYPE_ON_REFRESH;
     * for other triggers, only the state is updated.
     */
    private void syn12306AccountLock(int triggerType, String message) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            send12306AccountLock(triggerType, message);
        }
        syn12306Status(triggerType);
    }

    private void syn12306Pause(int triggerType, String message) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            send12306Pause(triggerType, message);
        }
        syn12306Status(triggerType);
    }

    private void syn12306ReLogin(int errorCode, int triggerType, String message) {
        if (triggerType == TRIGGER_TYPE_ON_REFRESH) {
            sendReLogin(errorCode, triggerType, message);
        }
        syn12306Status(triggerType);
    }

    /**
     * Settles state after any sync failure. If history is still running, the sync is marked FAIL
     * so that the history completion resets both statuses and sends the finish message; otherwise
     * this call ends the round itself.
     */
    private void syn12306Status(int triggerType) {
        requestLock.lock();
        try {
            if (requestUserHistoryTripStatus == STATUS_RUNNING) {
                syn12306Status = STATUS_FAIL;
            } else {
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
                sendAllFinish(triggerType);
            }
        } finally {
            requestLock.unlock();
        }
    }

    /**
     * Success messages depend on the trigger. Manual refresh and app start report only a positive
     * new-ticket count; 12306 auth and login report the synced list size with the web flag; other
     * triggers send no success message.
     */
    private void syn12306Succ(int triggerType, List<UserTripModel> list, int new12306Count) {
        requestLock.lock();
        try {
            if (triggerType == TRIGGER_TYPE_ON_REFRESH || triggerType == TRIGGER_TYPE_APP_START) {
                if (new12306Count > 0) {
                    sendSyn12306Succ(triggerType, new12306Count);
                }
            } else if (triggerType == TRIGGER_TYPE_12306_AUTH || triggerType == TRIGGER_TYPE_LOGIN) {
                sendSyn12306SuccCount(triggerType, list.size());
            }

            // Hand-off by history status. UNSTART means no history request took part. RUNNING
            // parks the list for merging and marks the sync SUCC. SUCC means history finished
            // first, so the round ends without merging this list. FAIL also ends the round.
            if (requestUserHistoryTripStatus == STATUS_UNSTART) {
                syn12306Status = STATUS_UNSTART;
            } else if (requestUserHistoryTripStatus == STATUS_RUNNING) {
                lastSyn12306List = list;
                syn12306Status = STATUS_SUCC;
            } else if (requestUserHistoryTripStatus == STATUS_SUCC) {
                // The load timestamp is stored here because both refreshes succeeded; a sync on
                // its own, with history UNSTART, does not store it.
                SettingStore.getInstance().putLoadTripTimestamp();
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
            } else if (requestUserHistoryTripStatus == STATUS_FAIL) {
                syn12306Status = STATUS_UNSTART;
                requestUserHistoryTripStatus = STATUS_UNSTART;
            }

            // If the history request is still running, its completion sends the finish message
            // instead.
            if (requestUserHistoryTripStatus != STATUS_RUNNING) {
                sendAllFinish(triggerType);
            }
        } finally {
            requestLock.unlock();
        }
    }


    private void sendSyn12306Succ(int triggerType, int syn12306MsgNum) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_SUCC);
        synMessage.syn12306MsgNum = syn12306MsgNum;
        sendMessage(synMessage);
    }

    private void sendSyn12306SuccCount(int triggerType, int syn12306Count) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_SUCC);
        synMessage.syn12306Count = syn12306Count;
        synMessage.syn12306TypeWeb = true;
        synMessage.syn12306MsgNum = 0;
        sendMessage(synMessage);
    }

    private void sendSyn12306Fail(int triggerType) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_FAIL);
        sendMessage(synMessage);
    }

    /**
     * Only the re-login notice carries the error code as businessCode; the pause and account-lock
     * notices carry just the message.
     */
    private void sendReLogin(int errorCode, int triggerType, String message) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_RE_LOGIN);
        synMessage.message = message;
        synMessage.businessCode = errorCode;
        sendMessage(synMessage);
    }

    private void send12306Pause(int triggerType, String message) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_PAUSE);
        synMessage.message = message;
        sendMessage(synMessage);
    }

    private void send12306AccountLock(int triggerType, String message) {
        TripSynMessage synMessage = new TripSynMessage(triggerType, TripSynMessage.TYPE_SYN_12306_ACCOUNT_LOCK);
        synMessage.message = message;
        sendMessage(synMessage);
    }


}
