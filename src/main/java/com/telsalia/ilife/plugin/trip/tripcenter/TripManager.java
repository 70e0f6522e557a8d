/*
 * Keeps an in-memory, time-ordered list of the user's trips and notifies registered callbacks
 * whenever it is rebuilt. Public entry points either call TripNetwork with a numeric trigger type
 * or submit a Task subclass to a single-thread executor. Network success handlers map the trigger
 * type to a task type and queue another Task. Task.run holds the shared mainLock and, when
 * runWorker returns true, rebuilds sortedList from newTripList: it buckets trips by time, moves
 * uncompleted wifi trips to the front, fills through-stations for the first trip and posts a copy
 * to the main-thread handler. The handler may start the timer or send a local broadcast, and fans
 * results out to a snapshot of callbackList.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.entities.trip.UserTripSummary;
import com.telsalia.ilife.common.service.trip.ITripManager;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.common.service.trip.TripSummaryCallback;
import com.telsalia.ilife.common.service.trip.TripSyncCallback;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.task.AddTripTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.CacheTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.DeleteTripTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.InitLoadDbTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.LogoutTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.Syn12306Task;
import com.telsalia.ilife.plugin.trip.tripcenter.task.UpdateTripTask;
import com.telsalia.ilife.plugin.trip.tripcenter.task.UserHistoryTripTask;
import com.telsalia.ilife.plugin.trip.tripcenter.util.TimeComparator;
import com.telsalia.ilife.plugin.trip.tripcenter.util.TimeComparator1;
import com.telsalia.ilife.plugin.trip.tripcenter.util.TripHelper;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import pelmelix.common.utils.DateUtils;

/**
 * Most state is static, so the nested Task class and the static handler share the list, lock,
 * timer and network object with the instance; each construction reassigns them.
 */
public class TripManager implements ITripManager {
    public static final String TAG = "ITripManager";
    /**
     * Volatile so threads that skip the synchronized block in getInstance see a fully built
     * instance; onDestory resets it to null so the next getInstance builds a new manager.
     */
    public static volatile TripManager sInstance;
    /**
     * Message.what codes that handleMessage switches on; for the first two, arg1 carries the task
     * type.
     */
    public static final int MSG_TRIPS_SORT_FINISH = 1;
    public static final int MSG_SHOW_ADD_WIFI_TRIP = 2;
    public static final int MSG_SYN_TRIP_FROM_NETWORK = 4;
    /**
     * Started from the handler after a sort, stopped by setTimerEnable(false) and onDestory, and
     * set to null on destroy.
     */
    public static TripTimer timer;
    /**
     * A single worker thread, so queued tasks run one at a time in submission order; it is null
     * after onDestory, which is why every submit path checks it first.
     */
    public ExecutorService threadPoolExecutor;
    /**
     * Live list that all tasks rebuild under mainLock. peekSortedList returns this same object;
     * getSortedList returns a copy.
     */
    public static List<UserTripModel> sortedList;

    /**
     * Guards sortedList and the bucket lists; Task.run holds it for the whole worker plus rebuild,
     * so getSortedList never sees a half-rebuilt list.
     */
    public static ReentrantLock mainLock;
    /**
     * Set through Task.nativeChange from the worker thread; atomic so a value written there is
     * visible to other threads.
     */
    public static AtomicBoolean nativeChange = new AtomicBoolean(false);
    /**
     * Receives the static handler in the constructor.
     */
    public static TripNetwork tripNetwork;
    public TripBReceiver tripBReceiver;

    /**
     * Scratch buckets used only inside sortTripList: created lazily, filled, concatenated into
     * sortedList, then cleared but kept allocated.
     */
    public static List<UserTripModel> runningList = null;
    public static List<UserTripModel> todayList = null;
    public static List<UserTripModel> finishedTrainLess2HourList = null;
    public static List<UserTripModel> tomorrowList = null;
    public static List<UserTripModel> moreThanTomorrowTrainList = null;

    /**
     * Although the list is synchronized, iteration is not, so addCallback, removeCallback,
     * doCallback and onDestory all lock the list explicitly.
     */
    public static final List<TCallback> callbackList = Collections.synchronizedList(new ArrayList<TCallback>());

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

    public static List<UserTripModel> peekSortedList() {
        return sortedList;
    }

    /**
     * The static handler already exists here because static field initializers run at class
     * initialization, before any constructor.
     */
    public TripManager() {
        CRGTLog.writeFile(TAG, "ITripManager create");
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        mainLock = new ReentrantLock();
        sortedList = new ArrayList<>();
        timer = new TripTimer();
        tripNetwork = new TripNetwork(handler);
        tripBReceiver = new TripBReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trip.add");
        filter.addAction("com.trip.del");
        filter.addAction("com.trip.update");
        // Registered on the application context; onDestory must unregister this same receiver
        // object.
        BasePiApplication.getAppContext().registerReceiver(tripBReceiver, filter);
        WifiStatusTripReceiver.init();
    }

    /**
     * 添加callback
     *
     * @param callback
     */
    @Override
    public void addCallback(TCallback callback) {
        if (callbackList != null) {
            synchronized (callbackList) {
                // Duplicates are detected with equals and ignored, so a callback registered twice
                // still gets each event once.
                if (!callbackList.contains(callback)) {
                    callbackList.add(callback);
                } else
                    CRGTLog.writeFile(TAG, "callbackList contains the callback");
            }
        } else
            CRGTLog.writeFile(TAG, "callbackList == null");
    }

    /**
     * 移除任一callback
     *
     * @param callback
     */
    @Override
    public void removeCallback(TCallback callback) {
        synchronized (callbackList) {
            // Removing a callback that was never added leaves the list unchanged.
            callbackList.remove(callback);
        }
    }

    /**
     * 返回内存中的排序列表
     *
     * @return
     */
    public List<UserTripModel> getSortedList() {
        mainLock.lock();
        try {
            // Copies under the lock, so later rebuilds do not change the caller's list; the
            // elements themselves are the same objects that sortedList holds.
            return new ArrayList<>(sortedList);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * 同步添加trip
     *
     * @param tripModel
     */
    public synchronized void addTripSync(UserTripModel tripModel) {
        // Appends at the end without re-sorting. The next Task rebuild clears sortedList and
        // refills it from that task's newTripList.
        mainLock.lock();
        try {
            if (!sortedList.contains(tripModel)) {
                sortedList.add(tripModel);
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * 初始加载本地数据库
     */
    @Override
    public void initLoadDb() {
        // Requires a logged-in user; the task is queued with type 5.
        if (!TripHelper.isLogin())
            return;
        // Prevents submitting after onDestory (executor null) or after shutdown, which would
        // otherwise be rejected.
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.submit(new InitLoadDbTask(5));
        }
    }

    /**
     * 定时器触发，刷新缓存
     */
    public void triggerByTimer() {
        if (!TripHelper.isLogin())
            return;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // Type 1 identifies timer-driven refreshes in the task that is queued.
            threadPoolExecutor.submit(new CacheTask(1));
        }
    }

    public void addTrip(UserTripModel tripModel) {
        if (!TripHelper.isLogin())
            return;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // Queued as type 7; the trip reaches sortedList only once the task's rebuild runs.
            threadPoolExecutor.submit(new AddTripTask(7, tripModel));
        }
    }

    public void deleteTrip(String tripId) {
        if (!TripHelper.isLogin())
            return;
        if (TextUtils.isEmpty(tripId))
            return;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // Empty ids are dropped before queuing; the task is queued as type 6.
            threadPoolExecutor.submit(new DeleteTripTask(6, tripId));
        }
    }

    /**
     * 从内存列表中删除行程
     * @param tripId
     */
    public void deleteTripSync(String tripId) {
        // Removes only the first trip whose tripId matches. A null tripId throws inside the try,
        // is logged, and leaves the list unchanged.
        mainLock.lock();
        UserTripModel find = null;
        try {
            // The match is removed after the loop, because removing inside a for-each would throw
            // ConcurrentModificationException.
            for(UserTripModel userTripModel : sortedList) {
                if (tripId.equals(userTripModel.tripId)) {
                    find = userTripModel;
                    break;
                }
            }
            if (find!=null) {
                sortedList.remove(find);
                CRGTLog.e("删除", "删除-后" + sortedList.size());
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Queued as task type 23, the same number that silent refreshes (trigger 7) map to for the
     * history task.
     */
    public void updateTrip(String tripId, long originStartTime, long originEndTime, long startTime, long endTime,
                           int status, String trainNumber, String seatNumber, String mCarriageNumber) {
        if (!TripHelper.isLogin())
            return;
        if (TextUtils.isEmpty(tripId))
            return;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.submit(new UpdateTripTask(23, tripId,
                    originStartTime, originEndTime,startTime,endTime,status, trainNumber,seatNumber, mCarriageNumber));
        }
    }


    /**
     * @param callback
     */
    public void requestTripOnFetching(TripSummaryCallback callback) {
        // Both requests use trigger 6, which maps to task type 22 on both paths, so the resulting
        // sorts never start the timer. The callback only receives the history summary.
        requestUserHistoryTrip(6, callback);
        syn12306(6);
    }

    /**
     * Trigger 8 maps to history task 16 and sync task 26; only the sync request reports to the
     * callback.
     */
    public void requestTripOn12306AuthWeb(TripSyncCallback callback) {
        requestUserHistoryTrip(8);
        syn12306(8, callback);
    }

    public void requestTripOn12306Auth() {
        // Trigger 3 yields task types 16 (history) and 17 (sync).
        requestUserHistoryTrip(3);
        syn12306(3);
    }

    public void requestTripOnResume() {
        long loadTripTimestamp = SettingStore.getInstance().getLoadTripTimestamp();
        // Two minutes is 120000 ms; for example, a load 90 s ago skips both requests, while one
        // 150 s ago refreshes. The timestamp is only read here.
        if (System.currentTimeMillis() - loadTripTimestamp > 2 * 60 * 1000) {
            requestUserHistoryTrip(4);
            syn12306(4);
        } else {
            CRGTLog.writeFile(TAG, "requestTripOnResume return");
        }
    }

    @Override
    public void requestTripOnAppStart() {
        // Trigger 2 yields task types 14 and 15.
        requestUserHistoryTrip(2);
        syn12306(2);
    }

    @Override
    public void requestTripOnLogin() {
        // Trigger 1 yields task types 12 and 13; a sort finishing with 13 makes the handler send
        // the sync-success broadcast.
        requestUserHistoryTrip(1);
        syn12306(1);
    }

    @Override
    public void requestTripOnSilentSingleRefresh() {
        // Only the history request is made; trigger 7 maps to task type 23.
        requestUserHistoryTrip(7);
    }

    @Override
    public void requestTripOnSilentRefresh() {
        requestUserHistoryTrip(7);
        // Trigger 7 yields task types 23 and 24.
        syn12306(7);
    }

    @Override
    public void requestTripOnRefresh() {
        // Trigger 5 yields task types 20 and 21.
        requestUserHistoryTrip(5);
        syn12306(5);
    }

    private void requestUserHistoryTrip(int triggerType) {
        if (tripNetwork != null) {
            // Errors are dropped here, so sortedList keeps its previous contents.
            tripNetwork.requestUserHistoryTrip(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(int triggerType, List<UserTripModel> trips, UserTripSummary userTripSummary) {
                    // Uses the trigger type passed back by the network layer, which shadows the
                    // method parameter.
                    submitUserHistoryTrip(triggerType, trips);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    private void requestUserHistoryTrip(int triggerType, TripSummaryCallback callback) {
        if (tripNetwork != null) {
            tripNetwork.requestUserHistoryTrip(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(int triggerType, List<UserTripModel> trips, UserTripSummary userTripSummary) {
                    if (callback != null) {
                        // The summary is handed over before the task is queued, so it reaches the
                        // callback ahead of any sorted list from this request.
                        callback.onTripSummaryReturn(userTripSummary);
                    }
                    submitUserHistoryTrip(triggerType, trips);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * tripSyncCallback is dereferenced without a null check in both outcomes, so callers must pass
     * one.
     */
    private void syn12306(int triggerType, TripSyncCallback tripSyncCallback) {
        if (tripNetwork != null) {
            CRGTLog.e("tinyapp", "同步12306行程数据");
            tripNetwork.syn12306(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(int resultType, List<UserTripModel> trips, UserTripSummary userTripSummary) {
                    if (trips != null && trips.size() > 0)
                        submitSyn12306(resultType, trips);
                    else {
                        // With no trips no task is queued and no handler message follows, so the
                        // callback is told directly, using task type 26 with no list.
                        tripSyncCallback.sortTripFinish(26, null);
                    }
                    // Reports with the original trigger type rather than resultType; status 0
                    // marks success and 1 marks error.
                    trackSynNumber(triggerType, 0);

                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    trackSynNumber(triggerType, 1);
                    tripSyncCallback.syn12306Fail(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Unlike the overload, an empty result neither queues a task nor notifies anyone; only the
     * report is sent.
     */
    private void syn12306(int triggerType) {
        if (tripNetwork != null) {
            tripNetwork.syn12306(triggerType, new TripNetwork.NetCallback() {
                @Override
                public void onSuccess(int resultType, List<UserTripModel> trips, UserTripSummary userTripSummary) {
                    if (trips != null && trips.size() > 0)
                        submitSyn12306(resultType, trips);
                    trackSynNumber(triggerType, 0);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    trackSynNumber(triggerType, 1);
                }
            });
        }
    }

    private void trackSynNumber(int triggerType, int status) {
        // The event records STATUS (0 success, 1 error) and TYPE (the trigger type) as strings.
        Map<String, String> map = new ArrayMap<>();
        map.put("STATUS", String.valueOf(status));
        map.put("TYPE", String.valueOf(triggerType));
        ReportStartService.reportEvent("s_status_service_35", map);
    }

    private void submitUserHistoryTrip(int triggerType, List<UserTripModel> trips) {
        if (!TripHelper.isLogin())
            return;
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // 请求触发类型映射为任务类型
            int taskType = -1;
            // For example, trigger 4 maps to 18, while triggers 3 and 8 both map to 16. An unknown
            // trigger leaves -1, and the task is still queued with that type.
            switch (triggerType) {
                case 1:
                    taskType = 12;
                    break;
                case 2:
                    taskType = 14;
                    break;
                case 3:
                case 8:
                    taskType = 16;
                    break;
                case 4:
                    taskType = 18;
                    break;
                case 5:
                    taskType = 20;
                    break;
                case 6:
                    taskType = 22;
                    break;
                case 7:
                    taskType = 23;
                    break;
                default:
                    break;
            }
            threadPoolExecutor.submit(new UserHistoryTripTask(taskType,trips));
        }
    }

    private void submitSyn12306(int triggerType, List<UserTripModel> trips) {
        CRGTLog.e("tinyapp", "刷新了12306");
        if (!TripHelper.isLogin()) {
            return;
        }
        if (threadPoolExecutor != null) {
            // 同步触发类型映射为任务类型
            int taskType = -1;
            // Unlike submitUserHistoryTrip, this path does not check isShutdown.
            switch (triggerType) {
                // History tasks use the even numbers 12–20 and sync tasks the odd numbers 13–21.
                // Trigger 6 shares 22 with history, trigger 7 gives 24 and trigger 8 gives 26.
                case 1:
                    taskType = 13;
                    break;
                case 2:
                    taskType = 15;
                    break;
                case 3:
                    taskType = 17;
                    break;
                case 4:
                    taskType = 19;
                    break;
                case 5:
                    taskType = 21;
                    break;
                case 6:
                    taskType = 22;
                    break;
                case 7:
                    taskType = 24;
                    break;
                case 8:
                    taskType = 26;
                    break;
                default:
                    break;
            }
            threadPoolExecutor.submit(new Syn12306Task(taskType,trips));
        }
    }

    /**
     * Base of every queued job. The constructor value is the task type, which ends up in
     * Message.arg1. newTripList starts empty; runWorker is expected to fill it and return true
     * when sortedList should be rebuilt from it.
     */
    public abstract static class Task implements Runnable {
        public List<UserTripModel> newTripList;
        public int triggerType;

        public Task(int triggerType) {
            this.triggerType = triggerType;
            newTripList = new ArrayList<>();
        }

        public void nativeChange(boolean change) {
            nativeChange.set(change);
        }

        /**
         * Returns false when no network object exists.
         */
        public boolean isNetworkRequesting() {
            if (tripNetwork != null)
                return tripNetwork.isRequesting();
            return false;
        }

        /*子线程*/
        public abstract boolean runWorker();

        /**
         * If runWorker returns false, sortedList stays as it is and no message is posted.
         * Exceptions are logged, and the lock is always released.
         */
        @Override
        public void run() {
            mainLock.lock();
            try {
                boolean flag = runWorker();
                if (flag) {
                    // Order matters: sortTripList clears and rebuilds the list, sortWifiTripList
                    // then reorders its front, and only after that is the first element, the one
                    // that gets through-stations, final.
                    sortTripList();
                    sortWifiTripList();
                    /**
                     * 添加途径站
                     */
                    appendThroughStations();
                    tripSortFinish();
                }
            } catch (Exception e) {
                CRGTLog.e(TAG, e.toString());
            } finally {
                CRGTLog.writeFile(TAG, "--------------------------END-----------------------------------");
                mainLock.unlock();
            }
        }

        /**
         * 为首个行程补充数据库中的途经站信息
         * */
        private void appendThroughStations() {
            // Only the first trip is filled, and only when its vNode is still null; the database
            // lookup runs while mainLock is held.
            if (sortedList != null && sortedList.size() > 0) {
                UserTripModel tripModel = sortedList.get(0);
                if (tripModel != null && tripModel.vNode == null) {
                    UserTripModel dbTrip = UserTripStore.getInstance().getData(tripModel.tripId);
                    if (dbTrip != null) {
                        tripModel.vNode = dbTrip.vNode;
                    }
                }
            }
        }

        /**
         * sortedList is cleared even when newTripList is empty, so an empty worker result empties
         * the visible list. Trips that ended two or more hours ago are dropped. The rest are
         * concatenated as running, today, finished within two hours, tomorrow, then later.
         */
        private void sortTripList() {
            if (sortedList != null)
                sortedList.clear();
            if (newTripList == null || newTripList.size() == 0) {
                return;
            }
            long currentTimeMillis = DateUtils.getCurrentTimeIgnoreSeconds();
            // Each bucket is filled in this sorted order, so trips inside a bucket keep
            // TimeComparator order unless re-sorted below.
            Collections.sort(newTripList, new TimeComparator());

            for (UserTripModel tripModel : newTripList) {
                if (tripModel == null)
                    continue;
                long startTimeStamp = tripModel.getRealtimeStart();
                long endTimeStamp = tripModel.getRealtimeEnd();
                //已结束（当前时间>=结束时间），仅保留结束两小时内的行程
                if (currentTimeMillis >= endTimeStamp) {
                    // 2*60*60*1000 = 7200000 ms. With now at 10:00, a trip that ended at 08:30 is
                    // kept with status 10, while one that ended at 07:59 is dropped.
                    if (currentTimeMillis - endTimeStamp < 2*60*60*1000) {
                        tripModel.tripStatus = 10;
                        if (finishedTrainLess2HourList == null)
                            finishedTrainLess2HourList = new ArrayList<>();
                        finishedTrainLess2HourList.add(tripModel);
                    }
                    continue;
                }

                //运行中（出发时间<=当前时间<结束时间）
                if (currentTimeMillis >= startTimeStamp) {
                    tripModel.tripStatus = 20;
                    if (runningList == null)
                        runningList = new ArrayList<>();
                    runningList.add(tripModel);
                    continue;
                }
                // currentDateStartTime is today at 00:00. "Today" covers starts from that moment
                // up to, not including, the next midnight. "Tomorrow" covers the following 24 h.
                // Anything later gets status 35.
                long currentDateStartTime = DateUtils.getTimeInMillis(DateUtils.getYear(), DateUtils.getMonth() + 1,
                        DateUtils.getDayOfMonth(), 0);
                // A trip that has not started always begins after now and so after today's
                // midnight. It starts today (status 30), within the next 24 h window (31), or
                // later (35); e.g. 23:30 today gives 30 and 00:00 tomorrow gives 31.
                if (startTimeStamp >= currentDateStartTime && startTimeStamp <
                        currentDateStartTime + TimeUnit.DAYS.toMillis(1)) {
                    tripModel.tripStatus = 30;
                    if (todayList == null)
                        todayList = new ArrayList<>();
                    todayList.add(tripModel);
                } else if (startTimeStamp >= currentDateStartTime + TimeUnit.DAYS.toMillis(1) &&
                        startTimeStamp < currentDateStartTime + TimeUnit.DAYS.toMillis(2)) {
                    tripModel.tripStatus = 31;
                    if (tomorrowList == null)
                        tomorrowList = new ArrayList<>();
                    tomorrowList.add(tripModel);
                } else {
                    tripModel.tripStatus = 35;
                    if (moreThanTomorrowTrainList == null)
                        moreThanTomorrowTrainList = new ArrayList<>();
                    moreThanTomorrowTrainList.add(tripModel);
                }

            }
            // Finished trips are placed after today's and before tomorrow's, not at the end.
            if (runningList != null && runningList.size() > 0)
                sortedList.addAll(runningList);
            if (todayList != null && todayList.size() > 0)
                sortedList.addAll(todayList);
            if (null != finishedTrainLess2HourList && finishedTrainLess2HourList.size() > 0) {
                // Only this bucket is re-ordered, with TimeComparator1 instead of the order set by
                // TimeComparator.
                Collections.sort(finishedTrainLess2HourList, new TimeComparator1());
                sortedList.addAll(finishedTrainLess2HourList);
            }
            if (tomorrowList != null && tomorrowList.size() > 0)
                sortedList.addAll(tomorrowList);
            if (moreThanTomorrowTrainList != null && moreThanTomorrowTrainList.size() > 0)
                sortedList.addAll(moreThanTomorrowTrainList);
            // The buckets are static, so they are cleared here to keep the next rebuild from
            // carrying over trips.
            if (runningList != null)
                runningList.clear();
            if (todayList != null)
                todayList.clear();
            if (tomorrowList != null)
                tomorrowList.clear();
            if (moreThanTomorrowTrainList != null)
                moreThanTomorrowTrainList.clear();
            if (finishedTrainLess2HourList != null)
                finishedTrainLess2HourList.clear();
        }

        /**
         * Moves trips whose wifi trip is uncompleted and not finished to the head of the list,
         * newest creatTime first; e.g. creatTime values 100, 300, 200 end up as 300, 200, 100.
         */
        private void sortWifiTripList() {
            if (sortedList == null || sortedList.isEmpty())
                return;
            List<UserTripModel> wifiTrips = new ArrayList<>();
            // Collecting first and removing in a second loop avoids
            // ConcurrentModificationException on sortedList.
            for (UserTripModel trip : sortedList) {
                if (trip.wifiTripUnCompleted() && !TripUtils.isTripFinish(trip)) {
                    wifiTrips.add(trip);
                }
            }
            for (UserTripModel trip : wifiTrips) {
                sortedList.remove(trip);
            }
            Collections.sort(wifiTrips, new Comparator<UserTripModel>() {
                @Override
                public int compare(UserTripModel o1, UserTripModel o2) {
                    if (o1.creatTime > o2.creatTime) {
                        return -1;
                    } else
                        return 1;
                }
            });
            sortedList.addAll(0, wifiTrips);
        }

        private void tripSortFinish() {
            if (handler != null) {
                // arg1 carries the task type. The bundle is only attached when the list is
                // non-empty, so the handler then reads no list and callbacks receive null.
                Message message = handler.obtainMessage(MSG_TRIPS_SORT_FINISH);
                Bundle bundle = new Bundle();
                message.arg1 = triggerType;
                if (sortedList != null && sortedList.size() > 0) {
                    // The list sent is the copy made by TripHelper.deepCloneList, not the live
                    // sortedList that the next task will rebuild.
                    bundle.putParcelableArrayList("sortTrips", (ArrayList<UserTripModel>) TripHelper.deepCloneList(
                            sortedList));
                    message.setData(bundle);
                }
                handler.sendMessage(message);
            } else
                CRGTLog.writeFile(TAG, "tripSortFinish: handler == null");
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Static and bound to the main looper, so handleMessage and doCallback run on the main thread;
     * it is created at class initialization and survives onDestory.
     */
    public static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int triggerType = msg.arg1;
            switch (msg.what) {
                case MSG_TRIPS_SORT_FINISH:
                    // The timer is not started for task type 22 (from requestTripOnFetching), when
                    // the timer was destroyed, or when the list is empty.
                    if (triggerType != 22 && timer!=null && sortedList.size()>0) {
                        timer.start();
                    }
                    // Task type 13 comes only from a sync triggered by login.
                    if (triggerType == 13) {
                        Intent intent = new Intent("com.telsalia.ilife.common.constant.Actions.ACTION_SYNC_12306_SUCCESS");
                        LocalBroadcastManager.getInstance(BasePiApplication.getAppContext()).sendBroadcast(intent);
                    }
                    // Message.getData never returns null, but this value is null when
                    // tripSortFinish attached no list.
                    ArrayList<UserTripModel> sortTrips = bundle.getParcelableArrayList("sortTrips");
                    doCallback(msg.what, triggerType, sortTrips);
                    break;
                case MSG_SHOW_ADD_WIFI_TRIP:
                    UserTripModel wifiTrip = bundle.getParcelable("wifiTrip");
                    doCallback(msg.what, triggerType, wifiTrip);
                    break;
                case MSG_SYN_TRIP_FROM_NETWORK:
                    // This message carries its payload in obj rather than the bundle, and
                    // callbacks receive -1 as the trigger type.
                    doCallback(msg.what, -1, (TripNetwork.TripSynMessage) msg.obj);
                    break;
                default:
                    break;
            }
            return true;
        }

        private void doCallback(int what, int triggerType, Object obj) {
            synchronized (callbackList) {
                // Iterates a copy, so a callback that adds or removes callbacks does not break the
                // loop; the list lock is still held while callbacks run.
                for (TCallback callback : new ArrayList<>(callbackList)) {
                    if (callback != null) {
                        switch (what) {
                            case MSG_TRIPS_SORT_FINISH:
                                if (obj != null) {
                                    // Each callback gets its own copy, so one that mutates its
                                    // list does not affect the others.
                                    ArrayList<UserTripModel> userTripModels = (ArrayList<UserTripModel>) TripHelper.deepCloneList((ArrayList<UserTripModel>) obj);
                                    callback.sortTripFinish(triggerType, userTripModels);
                                } else
                                    callback.sortTripFinish(triggerType, null);
                                break;
                            case MSG_SHOW_ADD_WIFI_TRIP:
                                callback.showAddWifiTrip(triggerType, (UserTripModel) obj);
                                break;
                            case MSG_SYN_TRIP_FROM_NETWORK:
                                TripNetwork.TripSynMessage msg = (TripNetwork.TripSynMessage) obj;
                                if (msg != null)
                                    switch (msg.returnType) {
                                        case 2:
                                            CRGTLog.writeFile(TAG, "TYPE_REQUEST_USER_HISTORY_TRIP_SUCC");
                                            break;
                                        case 3:
                                            CRGTLog.writeFile(TAG, "TYPE_REQUEST_USER_HISTORY_TRIP_FAIL");
                                            break;
                                        case 9:
                                            CRGTLog.writeFile(TAG, "TYPE_REQUEST_TRIP_FINISH");
                                            callback.updateTripFinishFromServerAnd12306();
                                            break;
                                        case 4:
                                            CRGTLog.writeFile(TAG, "TYPE_SYN_12306_SUCC");
                                            // A positive syn12306MsgNum goes to syn12306Succ;
                                            // otherwise only web-type syncs notify callbacks that
                                            // also implement TripSyncCallback, and they receive -1
                                            // as triggerType.
                                            if (msg.syn12306MsgNum > 0)
                                                callback.syn12306Succ(msg.syn12306MsgNum);
                                            else {
                                                if (msg.syn12306TypeWeb && callback instanceof TripSyncCallback) {
                                                    TripSyncCallback tripSyncCallback = (TripSyncCallback) callback;
                                                    tripSyncCallback.syn12306Success(triggerType, msg.syn12306Count);
                                                }
                                                CRGTLog.writeFile(TAG, "TYPE_SYN_12306_SUCC syn12306MsgNum = 0");
                                            }
                                            break;
                                        case 5:
                                            CRGTLog.writeFile(TAG, "TYPE_SYN_12306_FAIL");
                                            break;
                                        case 6:
                                            CRGTLog.writeFile(TAG, "TYPE_SYN_12306_RE_LOGIN");
                                            callback.reLogin12306(msg.businessCode, msg.message);
                                            break;
                                        case 7:
                                            CRGTLog.writeFile(TAG, "TYPE_SYN_12306_PAUSE: " + msg.message);
                                            callback.pauseError12306(msg.message);
                                            break;
                                        case 8:
                                            CRGTLog.writeFile(TAG, "TYPE_SYN_12306_ACCOUNT_LOCK: " + msg.message);
                                            callback.accountLockError12306(msg.message);
                                        default:
                                            break;
                                    }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        }
    });

    /**
     * Callbacks are cleared first and pending messages removed, so nothing queued is delivered
     * afterwards. Taking mainLock waits for any running task to finish its rebuild before the
     * executor is stopped and the lists are cleared.
     */
    public void onDestory() {
        CRGTLog.writeFile(TAG, "ITripManager destory");
        if (callbackList != null) {
            synchronized (callbackList) {
                callbackList.clear();
            }
        }
        timer.cancel();
        BasePiApplication.getAppContext().unregisterReceiver(tripBReceiver);
        // A null token removes every pending message and runnable on this handler, including
        // unsent sort results.
        handler.removeCallbacksAndMessages(null);

        mainLock.lock();
        try {
            if (threadPoolExecutor != null)
                threadPoolExecutor.shutdownNow();
            if (sortedList != null) {
                sortedList.clear();
            }
            if (runningList != null) {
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
            threadPoolExecutor = null;
            timer = null;
            // The static handler is kept, so the next getInstance constructs a new manager that
            // reassigns the lock, list, timer and network object.
            sInstance = null;
        } finally {
            mainLock.unlock();
        }
    }

    public void setTimerEnable(boolean enable) {
        CRGTLog.e("dxytimer", "timer==null" + (timer == null) + enable);
        // After onDestory the timer is null, so this becomes a no-op.
        if (timer == null)
            return;
        if (enable)
            timer.start();
        else
            timer.cancel();
    }

    /**
     *   提交登出任务
     * */
    @Override
    public void logout() {
        // Unlike other submit paths, no login check is made; the task is queued as type 11.
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.submit(new LogoutTask(11));
        }
    }
}
