/*
 * Keeps one shared, time-bucketed list of the user's trips and reports each rebuilt list to
 * registered callbacks on the main thread. Public entry points submit trigger-tagged task objects
 * to a single-thread executor. Each Task.run holds mainLock while its runWorker fills newTripList,
 * then rebuilds the static sortedList, drops finished wifi trips, pulls the confirmed wifi trip to
 * the front, checks for a change-trip tip and posts the result to a main-looper Handler. That
 * Handler passes each message to a snapshot of callbackList. Network results from TripNetwork come
 * back through NetCallback objects, which submit further tasks. All of this state is static and is
 * created by the constructor, so getInstance must run before any Task does.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.callback.TCallback;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.callback.TripSummaryCallback;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.AddTripTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.CacheTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.CancelWifiTripTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.ChangeWifiTripTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.DeleteTripTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.DetectWifiTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.InitLoadDbTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.LogoutTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.Syn12306Task;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task.UserHistoryTripTask;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util.TimeComparator;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util.TimeComparator1;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util.TripHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.TripSummaryInfo;
import unnamed.TimeUtils;
import unnamed.TripStatusHelper;
import unnamed.TripPrefs;
import unnamed.Logger;
import unnamed.AppContextProvider;

/**
 * Lazily built singleton whose working state lives in static fields, so Task instances, which are
 * static nested classes, reach it without holding a manager reference.
 */
public class TripManager {
    public static final String TAG = "TripManager";
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance; onDestory
     * sets it back to null so the next getInstance builds a new manager.
     */
    private static volatile TripManager sInstance;

    /**
     * Created only in the constructor; Task.run and getSortedList lock it, so it must exist before
     * either runs. It keeps a rebuild of sortedList from overlapping a read of it or a teardown.
     */
    private static ReentrantLock mainLock;

    /**
     * Rebuilt in place by every Task that returns true from runWorker; outside code receives only
     * copies (getSortedList and the deep clone in tripSortFinish).
     */
    private static List<UserTripModel> sortedList;//排序后的行程列表

    /**
     * The three wifi trips are restored from TripPrefs by the constructor; checkWifiTripFinish
     * nulls each one and clears its stored copy once that trip has finished.
     */
    private static UserTripModel currentWifiTrip;//当前wifi所在行程
    private static UserTripModel confirmedWifiTrip;//已确认wifi所在行程
    private static UserTripModel canceledWifiTrip;//已取消wifi所在行程

    /**
     * Written through Task.nativeChange from task code running on the executor thread, hence
     * atomic.
     */
    private static AtomicBoolean nativeChange = new AtomicBoolean(false);//行程在本地有更改的标记
    /**
     * Scratch buckets for sortTripList: each is created on first use, filled during one sort and
     * cleared at its end, so they hold nothing between runs.
     */
    private static List<UserTripModel> runningList = null;
    private static List<UserTripModel> todayList = null;
    private static List<UserTripModel> tomorrowList = null;
    private static List<UserTripModel> finishedTrainLess2HourList = null;
    private static List<UserTripModel> moreThanTomorrowTrainList = null;

    /**
     * Started by the handler when a non-fetching sort yields a non-empty list and cancelled when
     * the list is empty; set to null by onDestory.
     */
    private static TripTimer timer;

    /**
     * Synchronized list, yet iteration in doCallback also takes its monitor, because iterating a
     * synchronized list is not guarded by the wrapper itself.
     */
    private static final List<TCallback> callbackList = Collections.synchronizedList(new ArrayList<TCallback>());

    private TripBReceiver tripBReceiver;

    /**
     * One worker thread, so submitted tasks run one at a time in submission order; set to null by
     * onDestory, which makes every submit method skip its work.
     */
    private ExecutorService threadPoolExecutor;

    /**
     * Built with the handler; the handler treats msg.obj of MSG_SYN_TRIP_FROM_NETWORK as a
     * TripNetwork.TripSynMessage.
     */
    private static TripNetwork tripNetwork;

    /**
     * For the first three codes msg.arg1 carries the Task trigger type and the payload travels in
     * the message Bundle; code 4 carries its payload in msg.obj instead.
     */
    public static final int MSG_TRIPS_SORT_FINISH = 1;//轨迹排序后结束返回消息
    public static final int MSG_SHOW_ADD_WIFI_TRIP = 2;//显示添加轨迹对话框消息
    public static final int MSG_SHOW_CHANGE_TRIP_TIP = 3;//显示更换轨迹tip消息
    public static final int MSG_SYN_TRIP_FROM_NETWORK = 4;//网络同步行程结果消息

    /**
     * Bound to the main looper, so every TCallback method runs on the main thread no matter which
     * worker thread posted the message. Because it is created at class load, tasks always find it
     * non-null.
     */
    private static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message.getData creates an empty Bundle when none was set, so the lookups below
            // return null rather than throwing when a task posted no payload.
            Bundle bundle = msg.getData();
            int triggerType = msg.arg1;
            switch (msg.what) {
                case MSG_TRIPS_SORT_FINISH:
                    // Fetching-triggered sorts (type 22) leave the timer alone; any other trigger
                    // starts it for a non-empty list and cancels it for an empty one.
                    if (triggerType != Task.TRIGGER_TYPE_ON_FETCHING
                            && timer != null) {
                        if (sortedList.size() > 0) {
                            timer.start();
                        } else {
                            timer.cancel();
                        }
                    }
                    // Only a 12306 sync started by login (type 13) sends the local sync-success
                    // broadcast; the other 12306 sync types (15, 17, 19, 21) do not.
                    if (triggerType == Task.TRIGGER_TYPE_LOGIN_SYN12306) {
                        Intent intent = new Intent("com.telsalia.ilife.common.constant.Actions.ACTION_SYNC_12306_SUCCESS");
                        LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).sendBroadcast(intent);
                    }
                    // Null when tripSortFinish attached no Bundle because the sorted list was
                    // empty, so listeners get null, not an empty list, for "no trips".
                    ArrayList<UserTripModel> sortTrips = bundle.getParcelableArrayList("sortTrips");
                    doCallback(msg.what, triggerType, sortTrips);
                    break;
                case MSG_SHOW_ADD_WIFI_TRIP:
                    UserTripModel wifiTrip = bundle.getParcelable("wifiTrip");
                    doCallback(msg.what, triggerType, wifiTrip);
                    break;
                case MSG_SHOW_CHANGE_TRIP_TIP:
                    String trainNumber = bundle.getString("trainNumber");
                    doCallback(msg.what, triggerType, trainNumber);
                    break;
                case MSG_SYN_TRIP_FROM_NETWORK:
                    TripNetwork.TripSynMessage tripSynMessage = (TripNetwork.TripSynMessage) msg.obj;
                    // -1 is passed as the trigger type because the sync message carries its own
                    // returnType, and that value decides what listeners receive.
                    doCallback(msg.what, -1, tripSynMessage);
                    break;
                default:
                    break;
            }
            return true;
        }

        // Passes one decoded message to every registered callback, choosing the TCallback method
        // by msgWhat; null entries are skipped.
        private void doCallback(int msgWhat, int triggerType, Object msgObject) {
            synchronized (callbackList) {
                // Loops over a copy, so a callback that adds or removes listeners during dispatch
                // does not disturb this loop. The monitor is reentrant, so removeCallback from
                // inside a callback still succeeds.
                for (TCallback callback : new ArrayList<>(callbackList)) {
                    if (callback != null) {
                        switch (msgWhat) {
                            case MSG_TRIPS_SORT_FINISH:
                                // The cast is unchecked; a null payload stays null and reaches
                                // sortTripFinish unchanged.
                                callback.sortTripFinish(triggerType, msgObject == null ? null : (ArrayList<UserTripModel>) msgObject);
                                break;
                            case MSG_SHOW_ADD_WIFI_TRIP:
                                callback.showAddWifiTrip(triggerType, (UserTripModel) msgObject);
                                break;
                            case MSG_SHOW_CHANGE_TRIP_TIP:
                                callback.showChangeTripTip(triggerType, (String) msgObject);
                                break;
                            case MSG_SYN_TRIP_FROM_NETWORK:
                                TripNetwork.TripSynMessage tripSynMessage = (TripNetwork.TripSynMessage) msgObject;
                                // Return types 2, 3 and 5 are only logged. Type 4 notifies only
                                // when syn12306MsgNum is above zero, so a count of 0 is logged and
                                // nobody is told. Types 6 to 9 are forwarded with the message
                                // text, and any other value falls through with no effect.
                                switch (tripSynMessage.returnType) {
                                    case 2:
                                        Logger.log(TAG, "TYPE_REQUEST_USER_HISTORY_TRIP_SUCC");
                                        break;
                                    case 4:
                                        Logger.log(TAG, "TYPE_SYN_12306_SUCC");
                                        if (tripSynMessage.syn12306MsgNum > 0) {
                                            callback.syn12306Succ(tripSynMessage.syn12306MsgNum);
                                        } else {
                                            Logger.log(TAG, "TYPE_SYN_12306_SUCC syn12306MsgNum = 0");
                                        }
                                        break;
                                    case 3:
                                        Logger.log(TAG, "TYPE_REQUEST_USER_HISTORY_TRIP_FAIL");
                                        break;
                                    case 5:
                                        Logger.log(TAG, "TYPE_SYN_12306_FAIL");
                                        break;
                                    case 6:
                                        Logger.log(TAG, "TYPE_SYN_12306_RE_LOGIN");
                                        callback.reLogin12306(tripSynMessage.message);
                                        break;
                                    case 7:
                                        Logger.log(TAG, "TYPE_SYN_12306_PAUSE: " + tripSynMessage.message);
                                        callback.pauseError12306(tripSynMessage.message);
                                        break;
                                    case 8:
                                        Logger.log(TAG, "TYPE_SYN_12306_ACCOUNT_LOCK: " + tripSynMessage.message);
                                        callback.accountLockError12306(tripSynMessage.message);
                                        break;
                                    case 9:
                                        Logger.log(TAG, "TYPE_REQUEST_TRIP_FINISH");
                                        callback.updateTripFinishFromServerAnd12306();
                                        break;
                                }
                        }
                    }
                }
            }
        }
    });

    /**
     * Template for one unit of trip work: a subclass does its own step in runWorker, and run then
     * applies the shared re-sort and notify pipeline under mainLock.
     */
    public static abstract class Task implements Runnable {
        /**
         * Trigger codes travel in msg.arg1 to listeners. Values 9 and 10 are not defined here, 12
         * to 21 pair a history request with a 12306 sync for each request source, and 22 marks a
         * fetching request.
         */
        public static final int TRIGGER_TYPE_TIMER = 1;
        public static final int TRIGGER_TYPE_DETECT_WIFI = 2;//检测当前 Wifi 所在行程
        public static final int TRIGGER_TYPE_CHANGE_WIFI_TRIP = 3;
        public static final int TRIGGER_TYPE_CANCEL_WIFI_TRIP = 4;
        public static final int TRIGGER_TYPE_INIT_LOAD_DB = 5;
        public static final int TRIGGER_TYPE_DELETE_TRIP = 6;
        public static final int TRIGGER_TYPE_ADD_TRIP = 7;
        public static final int TRIGGER_TYPE_ADD_TRIP_BY_CRGT_WIFI = 8;
        public static final int TRIGGER_TYPE_LOGOUT = 11;

        public static final int TRIGGER_TYPE_LOGIN_GET_USER_HISTORY_TRIP = 12;
        public static final int TRIGGER_TYPE_LOGIN_SYN12306 = 13;
        public static final int TRIGGER_TYPE_APP_START_GET_USER_HISTORY_TRIP = 14;
        public static final int TRIGGER_TYPE_APP_START_SYN12306 = 15;
        public static final int TRIGGER_TYPE_12306_AUTH_GET_USER_HISTORY_TRIP = 16;
        public static final int TRIGGER_TYPE_12306_AUTH_SYN12306 = 17;
        public static final int TRIGGER_TYPE_ON_RESUME_GET_USER_HISTORY_TRIP = 18;
        public static final int TRIGGER_TYPE_ON_RESUME_SYN12306 = 19;
        public static final int TRIGGER_TYPE_ON_REFRESH_GET_USER_HISTORY_TRIP = 20;//刷新列表
        public static final int TRIGGER_TYPE_ON_REFRESH_SYN12306 = 21;
        public static final int TRIGGER_TYPE_ON_FETCHING = 22;//下载车票时的异步请求


        /**
         * Filled by runWorker with the trips to sort. sortTripList sorts this list in place;
         * because the constructor makes it empty, an untouched list makes the sort produce an
         * empty sortedList.
         */
        protected List<UserTripModel> newTripList;//新增行程数据来源

        protected int triggerType;

        public Task(int triggerType) {
            this.triggerType = triggerType;
            newTripList = new ArrayList<>();
        }

        /**
         * Runs only when Logger.DEBUG is set. A type with no case here, such as 22, is logged with
         * an empty name.
         */
        private void logStart() {

            if (Logger.DEBUG) {
                String triggerTypeName = "";
                switch (triggerType) {
                    case Task.TRIGGER_TYPE_TIMER:
                        triggerTypeName = "timer";
                        break;
                    case Task.TRIGGER_TYPE_DETECT_WIFI:
                        triggerTypeName = "detect_wifi";
                        break;
                    case Task.TRIGGER_TYPE_CHANGE_WIFI_TRIP:
                        triggerTypeName = "change_wifi_trip";
                        break;
                    case Task.TRIGGER_TYPE_CANCEL_WIFI_TRIP:
                        triggerTypeName = "cancel_wifi_trip";
                        break;
                    case Task.TRIGGER_TYPE_INIT_LOAD_DB:
                        triggerTypeName = "init_load_db";
                        break;
                    case TRIGGER_TYPE_DELETE_TRIP:
                        triggerTypeName = "delete_trip";
                        break;
                    case TRIGGER_TYPE_ADD_TRIP:
                        triggerTypeName = "add_trip";
                        break;
                    case TRIGGER_TYPE_ADD_TRIP_BY_CRGT_WIFI:
                        triggerTypeName = "add_trip_by_crgt_wifi";
                        break;
                    case Task.TRIGGER_TYPE_LOGOUT:
                        triggerTypeName = "logout";
                        break;

                    case TRIGGER_TYPE_LOGIN_GET_USER_HISTORY_TRIP:
                        triggerTypeName = "login_get_user_history_trip";
                        break;
                    case TRIGGER_TYPE_LOGIN_SYN12306:
                        triggerTypeName = "login_syn12306";
                        break;
                    case TRIGGER_TYPE_APP_START_GET_USER_HISTORY_TRIP:
                        triggerTypeName = "app_start_get_user_history_trip";
                        break;
                    case TRIGGER_TYPE_APP_START_SYN12306:
                        triggerTypeName = "app_start_syn12306";
                        break;
                    case TRIGGER_TYPE_12306_AUTH_GET_USER_HISTORY_TRIP:
                        triggerTypeName = "12306_auth_get_user_history_trip";
                        break;
                    case TRIGGER_TYPE_12306_AUTH_SYN12306:
                        triggerTypeName = "12306_auth_syn12306";
                        break;
                    case TRIGGER_TYPE_ON_RESUME_GET_USER_HISTORY_TRIP:
                        triggerTypeName = "on_resume_get_user_history_trip";
                        break;
                    case TRIGGER_TYPE_ON_RESUME_SYN12306:
                        triggerTypeName = "on_resume_syn12306";
                        break;
                    case TRIGGER_TYPE_ON_REFRESH_GET_USER_HISTORY_TRIP:
                        triggerTypeName = "on_refresh_get_user_history_trip";
                        break;
                    case TRIGGER_TYPE_ON_REFRESH_SYN12306:
                        triggerTypeName = "on_refresh_syn12306";
                        break;
                }
                Logger.log(TAG, String.format(Locale.CHINA, "----------------------START triggerType = %d %s--------------------------", triggerType, triggerTypeName));
            }
        }

        /**
         * Runs under mainLock on the executor thread. Returning true starts the re-sort pipeline
         * and a MSG_TRIPS_SORT_FINISH post; returning false leaves sortedList as it was and sends
         * nothing.
         */
        public abstract boolean runWorker();

        @Override
        public void run() {
            // The lock covers the worker and the whole pipeline, so getSortedList and onDestory
            // never see a half-built sortedList.
            mainLock.lock();
            try {
                logStart();
                // Order matters: the list is rebuilt first, finished wifi trips are dropped before
                // sortWifiTripList and checkTripTip read them, and the finished list is posted
                // last.
                if (runWorker()) {
                    sortTripList();
                    checkWifiTripFinish();
                    sortWifiTripList();
                    checkTripTip();
                    tripSortFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Logger.log(TAG, "--------------------------END-----------------------------------");
                mainLock.unlock();
            }
        }

        /**
         * Clears each finished wifi trip both in memory and in TripPrefs, so a later constructor
         * does not restore a trip that has already ended.
         */
        private void checkWifiTripFinish() {
            if (currentWifiTrip != null
                    && TripStatusHelper.isFinished(currentWifiTrip)) {
                Logger.log(TAG, "currentWifiTrip finish");
                TripPrefs.getInstance().clearCurrentWifiTrip();
                currentWifiTrip = null;
            }
            if (confirmedWifiTrip != null
                    && TripStatusHelper.isFinished(confirmedWifiTrip)) {
                Logger.log(TAG, "confirmedWifiTrip finish");
                TripPrefs.getInstance().clearConfirmedWifiTrip();
                confirmedWifiTrip = null;
            }
            if (canceledWifiTrip != null
                    && TripStatusHelper.isFinished(canceledWifiTrip)) {
                Logger.log(TAG, "canceledWifiTrip finish");
                TripPrefs.getInstance().clearCanceledWifiTrip();
                canceledWifiTrip = null;
            }
        }

        /**
         * Rebuilds sortedList from newTripList in display order: running, today, ended within the
         * last two hours, tomorrow, then later.
         */
        private void sortTripList() {
            if (sortedList != null) {
                // Cleared before the empty check, so a worker that supplies no trips leaves
                // sortedList empty and listeners receive a null list.
                sortedList.clear();
            }


            if (newTripList == null || newTripList.size() == 0) return;

            // Seconds are dropped from "now", so the comparisons below work at minute resolution.
            long currentTime = TimeUtils.getCurrentTimeIgnoreSeconds();

            // Sorting first means each bucket keeps TimeComparator order, because the loop only
            // appends.
            Collections.sort(newTripList, new TimeComparator());
            for (UserTripModel model : newTripList) {
                if (model == null) {
                    continue;
                }

                long timeStart = model.getActualStartTime();
                long timeEnd = model.getActualEndTime();

                //行程已结束
                if (currentTime >= timeEnd) {
                    //如果行程结束时间距离当前时间小于2小时，将ticketStatus设置为已结束，并将其加入2小时内结束的行程列表
                    if (currentTime - timeEnd < 2 * 60 * 60 * 1000) {
                        // 2 * 60 * 60 * 1000 = 7,200,000 ms. At 14:00, a trip that ended at 12:30
                        // (90 minutes ago) gets status 10 and is kept; one that ended at 11:00 is
                        // left out of sortedList altogether.
                        model.ticketStatus = 10;
                        if (finishedTrainLess2HourList == null) {
                            finishedTrainLess2HourList = new ArrayList<>();
                        }
                        finishedTrainLess2HourList.add(model);
                    }
                    continue;
                }

                // Lower bound of the "today" window; each day window is 24 * 60 * 60 * 1000 =
                // 86,400,000 ms wide.
                long timeDayStart = TimeUtils.getTimeInMillis(TimeUtils.getYear(), TimeUtils.getMonth(), TimeUtils.getDayOfMonth(), 0);

                // Started but not yet ended gets status 20. Otherwise, at 14:00, a start at 18:00
                // today gets 30, a start at 09:00 tomorrow gets 31, and anything later gets 32.
                if (currentTime >= timeStart) {
                    model.ticketStatus = 20;
                    if (runningList == null) {
                        runningList = new ArrayList<>();
                    }
                    runningList.add(model);
                } else if (timeStart >= timeDayStart && timeStart < timeDayStart + 24 * 60 * 60 * 1000) {
                    model.ticketStatus = 30;
                    if (todayList == null) {
                        todayList = new ArrayList<>();
                    }
                    todayList.add(model);
                } else if (timeStart >= timeDayStart + 24 * 60 * 60 * 1000 && timeStart < timeDayStart + 2 * 24 * 60 * 60 * 1000) {
                    model.ticketStatus = 31;
                    if (tomorrowList == null) {
                        tomorrowList = new ArrayList<>();
                    }
                    tomorrowList.add(model);
                } else {
                    model.ticketStatus = 32;
                    if (moreThanTomorrowTrainList == null) {
                        moreThanTomorrowTrainList = new ArrayList<>();
                    }
                    moreThanTomorrowTrainList.add(model);
                }
            }
            //将正在行程，今天的行程，2小时之内结束的行程，明天的行程和以后的行程分别插入sortedList
            if(runningList!=null&&runningList.size()>0){
                // This reads sortedList without the null check used above, so it relies on the
                // constructor having created the list.
                sortedList.addAll(runningList);
            }
            if (todayList != null && todayList.size() > 0) {
                sortedList.addAll(todayList);
            }
            if (finishedTrainLess2HourList != null && finishedTrainLess2HourList.size() > 0) {
                // Only the recently-finished bucket is re-sorted, with TimeComparator1; the other
                // buckets keep the order from the sort at the top.
                Collections.sort(finishedTrainLess2HourList, new TimeComparator1());
                sortedList.addAll(finishedTrainLess2HourList);
            }
            if (tomorrowList != null && tomorrowList.size() > 0) {
                sortedList.addAll(tomorrowList);
            }
            if (moreThanTomorrowTrainList != null && moreThanTomorrowTrainList.size() > 0) {
                sortedList.addAll(moreThanTomorrowTrainList);
            }
            // The buckets are static and reused, so they must be emptied here or the next run
            // would append the same trips to them a second time.
            if(runningList!=null){
                runningList.clear();
            }
            if (todayList != null) {
                todayList.clear();
            }
            if (tomorrowList != null) {
                tomorrowList.clear();
            }
            if (moreThanTomorrowTrainList != null) {
                moreThanTomorrowTrainList.clear();
            }
            if (finishedTrainLess2HourList != null) {
                finishedTrainLess2HourList.clear();
            }
        }

        /**
         * Moves the first unfinished entry that matches confirmedWifiTrip to index 0. Nothing
         * moves if no such entry exists or no trip is confirmed.
         */
        private void sortWifiTripList() {
            if (sortedList == null || sortedList.isEmpty() || confirmedWifiTrip == null) return;

            UserTripModel needToMove = null;
            for (UserTripModel u : sortedList) {
                if (!TripStatusHelper.isFinished(u)
                        && TripStatusHelper.isSameTrip(u, confirmedWifiTrip)) {
                    needToMove = u;
                    break;
                }
            }
            if (needToMove != null) {
                sortedList.remove(needToMove);
                sortedList.add(0, needToMove);
            }
        }

        /**
         * 当前wifi行程有车次、未结束、既非已取消行程也非已确认行程，
         * 且在排序后的行程列表中位置大于0时，弹出更换行程tip
         */
        private void checkTripTip() {
            if (sortedList != null && !sortedList.isEmpty()
                    && currentWifiTrip != null
                    && !TextUtils.isEmpty(currentWifiTrip.trainNumber)
                    && !TripStatusHelper.isFinished(currentWifiTrip)
                    && !TripStatusHelper.isSameTrip(currentWifiTrip, canceledWifiTrip)//当前网络行程未被取消
                    && !TripStatusHelper.isSameTrip(currentWifiTrip, confirmedWifiTrip)) {

                //换乘的车次是列车行程中的车次且未完成
                int index = lookUpWifiTripIndex(currentWifiTrip);
                // Index 0 means the wifi trip is already first, -1 means it is not in the list and
                // -2 means it has finished; only a positive index triggers the tip.
                Logger.log(TAG, "index = " + index);
                if (index > 0) {
                    showChangeTripTip(currentWifiTrip.trainNumber);
                }
            }
        }

        /**
         * Returns the index of the first entry matching wifiTrip if that entry is unfinished, and
         * -2 if it has finished. The search stops at the first match, so a later unfinished
         * duplicate is never reached. Returns -1 when nothing matches or the input is empty or
         * null.
         */
        protected int lookUpWifiTripIndex(UserTripModel wifiTrip) {
            Logger.trace("lookUpWifiTripIndex");
            Logger.logObject(wifiTrip);
            if (sortedList == null || sortedList.isEmpty() || wifiTrip == null) {
                Logger.trace("sortedList == null || sortedList.isEmpty() || wifiTrain == null");
                return -1;
            }
            Logger.logObject(sortedList);
            for (int i = 0; i < sortedList.size(); i++) {
                if (TripStatusHelper.isSameTrip(sortedList.get(i), wifiTrip)) {
                    if (!TripStatusHelper.isFinished(sortedList.get(i))) {
                        return i;
                    } else {
                        return -2;//已完成，返回对应flag
                    }
                }
            }
            return -1;
        }

        /**
         * Posts the rebuilt list with this task's trigger type in arg1. A deep clone is sent so
         * main-thread listeners hold copies that the next task's in-place rebuild cannot change.
         */
        private void tripSortFinish() {
            if (handler != null) {
                Logger.log(TAG, "排序结束后的行程列表: ");
                Logger.logList(TAG, sortedList);
                Message msg = handler.obtainMessage(MSG_TRIPS_SORT_FINISH);
                Bundle bundle = new Bundle();
                msg.arg1 = triggerType;
                //通过深拷贝传递整个列表
                if (sortedList != null && sortedList.size() > 0) {
                    bundle.putParcelableArrayList("sortTrips", (ArrayList) TripHelper.deepCloneList(sortedList));
                    msg.setData(bundle);
                }

                handler.sendMessage(msg);
            } else {
                Logger.log(TAG, "tripSortFinish: handler == null");
            }
        }

        /**
         * Posts the train number to listeners on the main thread, with this task's trigger type in
         * arg1.
         */
        protected void showChangeTripTip(String trainNumber) {
            if (handler != null) {
                Message msg = handler.obtainMessage(MSG_SHOW_CHANGE_TRIP_TIP);
                msg.arg1 = triggerType;
                Bundle bundle = new Bundle();
                bundle.putString("trainNumber", trainNumber);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                Logger.log(TAG, "showChangeTripTip: handler == null");
            }
        }

        /**
         * Reports false when no TripNetwork exists, so callers read "no network object" as "not
         * requesting".
         */
        protected boolean isNetworkRequesting() {
            if (tripNetwork != null) {
                return tripNetwork.isRequesting();
            }
            return false;
        }

        protected void nativeChange(boolean changed) {
            nativeChange.set(changed);
        }
    }

    /**
     * Sets up all shared state before registering the broadcast receiver for "com.trip.add" and
     * "com.trip.del". The wifi trips come from TripPrefs, so confirmed and cancelled choices
     * persist across managers until a task clears them.
     */
    private TripManager() {
        Logger.log(TAG, "TripManager create");
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        mainLock = new ReentrantLock();
        sortedList = new ArrayList<>();
        timer = new TripTimer();
        tripNetwork = new TripNetwork(handler);
        tripBReceiver = new TripBReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trip.add");
        filter.addAction("com.trip.del");
        AppContextProvider.getAppContext().registerReceiver(tripBReceiver, filter);
        currentWifiTrip = TripPrefs.getInstance().getCurrentWifiTrip();
        confirmedWifiTrip = TripPrefs.getInstance().getConfirmedWifiTrip();
        canceledWifiTrip = TripPrefs.getInstance().getCanceledWifiTrip();
    }

    /**
     * Drops listeners and pending main-thread messages first, so nothing more is delivered. It
     * then waits for mainLock, so a task that is running finishes its pipeline before shutdownNow
     * discards queued tasks. Wifi trips are cleared only in memory; TripPrefs keeps them for the
     * next constructor.
     */
    public void onDestory() {
        Logger.log(TAG, "TripManager destory");
        if (callbackList != null) {
            synchronized (callbackList) {
                callbackList.clear();
            }
        }
        timer.cancel();
        AppContextProvider.getAppContext().unregisterReceiver(tripBReceiver);
        handler.removeCallbacksAndMessages(null);
        mainLock.lock();
        try {
            if (threadPoolExecutor != null) {
                threadPoolExecutor.shutdownNow();
            }

            if (sortedList != null) {
                sortedList.clear();
            }
            if (runningList != null) {
                runningList.clear();
            }
            if (todayList != null){
                todayList.clear();
            }
            if (tomorrowList != null){
                tomorrowList.clear();
            }
            if (moreThanTomorrowTrainList != null){
                moreThanTomorrowTrainList.clear();
            }
            if (finishedTrainLess2HourList != null){
                finishedTrainLess2HourList.clear();
            }

            threadPoolExecutor = null;

            currentWifiTrip = null;
            confirmedWifiTrip = null;
            canceledWifiTrip = null;

            // After this, the handler's timer branch is skipped because it checks timer for null.
            timer = null;

            sInstance = null;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Double-checked locking on the class monitor, relying on the volatile sInstance.
     */
    public static TripManager getInstance() {
        if (sInstance == null) {
            synchronized (TripManager.class) {
                if (sInstance == null) {
                    sInstance = new TripManager();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Copies under mainLock, so a caller never sees a list mid-rebuild; the list is a fresh one
     * but its UserTripModel elements are the same objects held in sortedList.
     */
    public List<UserTripModel> getSortedList() {
        mainLock.lock();
        try {
            return new ArrayList<>(sortedList);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * A callback already present (by equals) is not added twice, so it is notified once per
     * message.
     */
    public void addCallback(TCallback callback) {
        if (callbackList != null) {
            synchronized (callbackList) {
                if (!callbackList.contains(callback)) {
                    callbackList.add(callback);
                } else {
                    Logger.log(TAG, "callbackList contains the callback");
                }
            }
        } else {
            Logger.log(TAG, "callbackList == null");
        }

    }

    public void removeCallback(TCallback callback) {
        synchronized (callbackList) {
            callbackList.remove(callback);
        }
    }

    public UserTripModel getCurrentWifiTrip() {
        return currentWifiTrip;
    }

    /**
     * The three setters change only the in-memory field and do not write TripPrefs, so a later
     * constructor restores whatever TripPrefs holds.
     */
    public void setCurrentWifiTrip(UserTripModel currentWifiTrip) {
        TripManager.currentWifiTrip = currentWifiTrip;
    }

    public UserTripModel getConfirmedWifiTrip() {
        return confirmedWifiTrip;
    }

    public void setConfirmedWifiTrip(UserTripModel confirmedWifiTrip) {
        TripManager.confirmedWifiTrip = confirmedWifiTrip;
    }

    public UserTripModel getCanceledWifiTrip() {
        return canceledWifiTrip;
    }

    public void setCanceledWifiTrip(UserTripModel canceledWifiTrip) {
        TripManager.canceledWifiTrip = canceledWifiTrip;
    }

    /**
     * Like the other submit methods, this drops the request silently when the user is not logged
     * in or the executor is shut down or null.
     */
    public void triggerByTimer() {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                CacheTask cacheTask = new CacheTask(Task.TRIGGER_TYPE_TIMER);
                threadPoolExecutor.submit(cacheTask);
            }
        }

    }

    public void detectWifi(UserTripModel wifi) {

        if (TripHelper.isLogin()) {

            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                DetectWifiTask detectWifiTask = new DetectWifiTask(Task.TRIGGER_TYPE_DETECT_WIFI, wifi);
                threadPoolExecutor.submit(detectWifiTask);
            }
        }
    }

    public void changeWifiTrip() {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                ChangeWifiTripTask wifiTripTask = new ChangeWifiTripTask(Task.TRIGGER_TYPE_CHANGE_WIFI_TRIP);
                threadPoolExecutor.submit(wifiTripTask);
            }
        }
    }

    public void canceleWifiTrip() {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                CancelWifiTripTask cancelWifiTripTask = new CancelWifiTripTask(Task.TRIGGER_TYPE_CANCEL_WIFI_TRIP);
                threadPoolExecutor.submit(cancelWifiTripTask);
            }
        }
    }

    public void initLoadDb() {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                InitLoadDbTask initLoadDbTask = new InitLoadDbTask(Task.TRIGGER_TYPE_INIT_LOAD_DB);
                threadPoolExecutor.submit(initLoadDbTask);
            }
        }
    }

    /**
     * An empty or null train number is ignored as well as a logged-out state.
     */
    public void deleteTrip(String trainNumber) {
        if (TripHelper.isLogin() && !TextUtils.isEmpty(trainNumber)) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                DeleteTripTask deleteTripTask = new DeleteTripTask(Task.TRIGGER_TYPE_DELETE_TRIP, trainNumber);
                threadPoolExecutor.submit(deleteTripTask);
            }
        }
    }

    public void addTrip(UserTripModel trip) {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                // The third argument is false here and true in addTripByCRGTWifi, with trigger
                // type 7 versus 8.
                AddTripTask addTripTask = new AddTripTask(Task.TRIGGER_TYPE_ADD_TRIP, trip, false);
                threadPoolExecutor.submit(addTripTask);
            }
        }
    }

    public void addTripByCRGTWifi(UserTripModel trip) {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                AddTripTask addTripTask = new AddTripTask(Task.TRIGGER_TYPE_ADD_TRIP_BY_CRGT_WIFI, trip, true);
                threadPoolExecutor.submit(addTripTask);
            }
        }
    }

    /**
     * No login check here, unlike the other submit methods, so logout work is queued even when
     * TripHelper.isLogin is false.
     */
    public void logout() {
        if (threadPoolExecutor != null
                && !threadPoolExecutor.isShutdown()) {
            LogoutTask logoutTask = new LogoutTask(Task.TRIGGER_TYPE_LOGOUT);
            threadPoolExecutor.submit(logoutTask);
        }
    }

    // 网络请求来源: 1 登录, 2 应用启动, 3 12306授权, 4 页面恢复, 5 刷新, 6 下载车票
    public void requestTripOnFetching(final TripSummaryCallback callback) {
        requestUserHistoryTrip(6, callback);
        syn12306(6);
    }

    /**
     * Each request method fires a history request and a 12306 sync with the same source code;
     * their results are submitted independently, in whatever order they return.
     */
    public void requestTripOnLogin() {

        requestUserHistoryTrip(1);
        syn12306(1);
    }

    public void requestTripOn12306Auth() {
        requestUserHistoryTrip(3);
        syn12306(3);
    }

    public void requestTripOnAppStart() {
        requestUserHistoryTrip(2);
        syn12306(2);
    }

    public void requestTripOnRefresh() {
        requestUserHistoryTrip(5);
        syn12306(5);
    }

    /**
     * Throttled to one request pair per 120,000 ms (2 minutes): if the last resume time was 90 s
     * ago, nothing is sent. This method only reads that time and does not store it.
     */
    public void requestTripOnResume() {
        long lastRequestHistoryTripTime = TripPrefs.getInstance().getLastResumeTime();
        if (System.currentTimeMillis() - lastRequestHistoryTripTime
                > 120000L) {
            requestUserHistoryTrip(4);
            syn12306(4);
        } else {
            Logger.log(TAG, "requestTripOnResume return");
        }
    }

    /**
     * Errors are ignored; a success is handed to submitUserHistoryTrip with the trigger type
     * reported by TripNetwork.
     */
    private void requestUserHistoryTrip(int triggerType) {
        if (tripNetwork != null) {
            tripNetwork.requestUserHistoryTrip(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(final int triggerType, final List<UserTripModel> tripSet, final TripSummaryInfo summaryInfo) {
                    submitUserHistoryTrip(triggerType, tripSet);
                }

                @Override
                public void onError(int triggerType, String error) {

                }
            });
        }
    }

    /**
     * The summary reaches the caller before the trips are queued for sorting; a null callback just
     * skips that step.
     */
    private void requestUserHistoryTrip(int triggerType, final TripSummaryCallback callback) {
        if (tripNetwork != null) {
            tripNetwork.requestUserHistoryTrip(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(final int triggerType, final List<UserTripModel> tripSet, final TripSummaryInfo summaryInfo) {

                    if (callback != null) {
                        callback.onTripSummaryReturn(summaryInfo);
                    }
                    submitUserHistoryTrip(triggerType, tripSet);
                }

                @Override
                public void onError(int triggerType, String error) {

                }
            });
        }
    }

    /**
     * Maps request source codes to history trigger types, for example 4 to 18 and 6 to 22; an
     * unmapped code stays -1. The task is queued whatever the size of tripSet.
     */
    private void submitUserHistoryTrip(int triggerType, List<UserTripModel> tripSet) {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null
                    && !threadPoolExecutor.isShutdown()) {
                int realTriggerType = -1;
                switch (triggerType) {
                    case 1:
                        realTriggerType = Task.TRIGGER_TYPE_LOGIN_GET_USER_HISTORY_TRIP;
                        break;
                    case 3:
                        realTriggerType = Task.TRIGGER_TYPE_12306_AUTH_GET_USER_HISTORY_TRIP;
                        break;
                    case 2:
                        realTriggerType = Task.TRIGGER_TYPE_APP_START_GET_USER_HISTORY_TRIP;
                        break;
                    case 4:
                        realTriggerType = Task.TRIGGER_TYPE_ON_RESUME_GET_USER_HISTORY_TRIP;
                        break;
                    case 5:
                        realTriggerType = Task.TRIGGER_TYPE_ON_REFRESH_GET_USER_HISTORY_TRIP;
                        break;
                    case 6:
                        realTriggerType = Task.TRIGGER_TYPE_ON_FETCHING;
                        break;
                }
                UserHistoryTripTask task = new UserHistoryTripTask(realTriggerType, tripSet);
                threadPoolExecutor.submit(task);
            }
        }
    }


    /**
     * Unlike the history path, an empty or null 12306 result is not submitted, so it leaves the
     * current list untouched.
     */
    private void syn12306(int triggerType) {
        if (tripNetwork != null) {
            tripNetwork.syn12306(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(final int triggerType, final List<UserTripModel> tripSet, final TripSummaryInfo summaryInfo) {
                    if (tripSet != null
                            && tripSet.size() > 0) {
                        submitSyn12306(triggerType, tripSet);
                    }
                }

                @Override
                public void onError(int triggerType, String error) {

                }
            });
        }
    }


    /**
     * Maps source codes to sync trigger types; for example 1 becomes 13, which the handler answers
     * with the sync-success broadcast. An unmapped code stays -1.
     */
    private void submitSyn12306(int triggerType, List<UserTripModel> tripSet) {
        if (TripHelper.isLogin()) {
            if (threadPoolExecutor != null) {
                int realTriggerType = -1;
                switch (triggerType) {
                    case 1:
                        realTriggerType = Task.TRIGGER_TYPE_LOGIN_SYN12306;
                        break;
                    case 3:
                        realTriggerType = Task.TRIGGER_TYPE_12306_AUTH_SYN12306;
                        break;
                    case 2:
                        realTriggerType = Task.TRIGGER_TYPE_APP_START_SYN12306;
                        break;
                    case 4:
                        realTriggerType = Task.TRIGGER_TYPE_ON_RESUME_SYN12306;
                        break;
                    case 5:
                        realTriggerType = Task.TRIGGER_TYPE_ON_REFRESH_SYN12306;
                        break;
                    case 6:
                        realTriggerType = Task.TRIGGER_TYPE_ON_FETCHING;
                        break;
                }
                Syn12306Task syn12306Task = new Syn12306Task(realTriggerType, tripSet);
                threadPoolExecutor.submit(syn12306Task);
            }
        }
    }
}
