/*
 * Buffers, persists and uploads tracked events off the main thread. Each event becomes an
 * EventInfo, and a task on reportExecutor then runs saveWithReport. That pass moves the shared
 * static reportList into the database in batches, uploads stored rows when the track type or the
 * stored count calls for it, and tries to send whatever is still buffered. Trigger strategies
 * posted on a main-looper Handler add flushes at app start, every 60 seconds after that, on going
 * to background and on exit. Uploads go through ReportApi on executor threads, and rows are
 * batch-deleted only after a response with code 0.
 */
package com.telsalia.ilife.common.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.report.api.ReportApi;
import com.telsalia.ilife.common.report.bean.EventHeader;
import com.telsalia.ilife.common.report.bean.EventInfo;
import com.telsalia.ilife.common.report.bean.ResponseBean;
import com.telsalia.ilife.common.report.db.ReportDbUtils;
import com.telsalia.ilife.common.report.trigger.TrackType;
import com.telsalia.ilife.common.report.trigger.TriggerStrategy;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportStartServiceImpl {
    public final static String TAG = "ReportStartServiceImpl2";
    public volatile static ReportStartServiceImpl mInstance;
    public ReportApi reportApi;
    public static List<EventInfo> reportList = new ArrayList<>();//打点list
    /**
     * One core thread, up to four threads, and a queue of ten. With DiscardPolicy, any task that
     * arrives when all four threads are busy and the queue is full is dropped without an error, so
     * its event is never recorded.
     */
    public static ThreadPoolExecutor reportExecutor = new ThreadPoolExecutor(1, 4, 1000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(10), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    public Handler handler;

    /**
     * Double-checked locking on the volatile mInstance, so only one instance, and therefore one
     * Handler, is created.
     */
    public static ReportStartServiceImpl getInstance() {
        if (mInstance == null) {
            synchronized (ReportStartServiceImpl.class) {
                if (mInstance == null) {
                    mInstance = new ReportStartServiceImpl();
                }
            }
        }
        return mInstance;
    }

    public ReportStartServiceImpl() {
        reportApi = new ReportApi();

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reads network type, IP, account, car and city from ReportConfig's helper when called, which
     * is inside the executor task, not when the event was tracked. A non-null body is changed in
     * place by the CAR_ID and CITY_NAME puts; empty car or city values are left out.
     */
    public static EventInfo createEventInfo(String command, Map<String, String> body) {
        long time = System.currentTimeMillis();
        int networkType = ReportConfig.getInstance().getConfigHelper().getNetworkType();
        String cip = ReportConfig.getInstance().getConfigHelper().getIPAddress();
        String uid = ReportConfig.getInstance().getConfigHelper().getAccountId();

        EventHeader eventHeader = new EventHeader(command, networkType, cip, time, uid);


        String carId;

        String cityName;
        carId = ReportConfig.getInstance().getConfigHelper().getCarId();
        cityName = ReportConfig.getInstance().getConfigHelper().getCityName();

        if (body == null) {
            body = new HashMap<>(2);
        }

        if (!TextUtils.isEmpty(carId))
            body.put("CAR_ID", carId);
        if (!TextUtils.isEmpty(cityName))
            body.put("CITY_NAME", cityName);

        EventInfo eventInfo = new EventInfo(eventHeader, body);

        return eventInfo;
    }

    /**
     * Synchronized so that passes from several executor threads do not interleave on reportList or
     * the database. isTop forces the buffer into the database, and isFastest forces an upload of
     * stored rows when any exist. A NORMAL event sets neither flag, IMPORTANT sets isTop, and
     * REALTIME sets both.
     */
    private synchronized void saveWithReport(EventInfo event, boolean isTop, boolean isFastest) {

        if (event != null) {
            reportList.add(event);
        }

        // Example: with four NORMAL events buffered, a fifth makes the size 5, so all five are
        // inserted and the buffer is emptied. An IMPORTANT or REALTIME event inserts the buffer
        // even if it holds only one event.
        if ((isTop && reportList.size() > 0) || reportList.size() >= 5) {
            //一次入库数据不超过5条
            List<EventInfo> saveList = new ArrayList<>(reportList);
            reportList.clear();
            ReportDbUtils.getInstance().insert(saveList);
        }

        long eventCount = ReportDbUtils.getInstance().getEventCount();

        if ((isFastest && eventCount > 0) || eventCount > 20) {
            // Trigger passes, which carry a null event, ask query for 20 rows; event-driven passes
            // pass 0.
            int takeLen = event == null ? 20 : 0;
            trackReportEvent(ReportDbUtils.getInstance().query(takeLen));
        }

        // Events still here were not flushed above, such as a NORMAL event that left the buffer
        // below 5, and are sent directly.
        if (reportList != null && reportList.size() > 0) {
            List<EventInfo> sendList = new ArrayList<>(reportList);
            trackReportEvent(sendList);//立即上报
            // trackReportEvent empties the list it is given on any failed response, so a non-empty
            // sendList here means the upload got code 0.
            if (!sendList.isEmpty()) {
                //上报成功，移除已上报数据；失败则保留待下次入库或上报
                reportList.clear();
            }
        }

        if (ReportConfig.getInstance().isNeedReportMatch()) {
            ReportStartService.matchDeviceID();
        }
        
    }

    /**
     * Queues a pass with no new event, only to flush the buffer and upload stored rows.
     */
    private void saveWithReportTop(boolean isTop, boolean isFastest) {
        reportExecutor.execute(() -> saveWithReport(null, isTop, isFastest));
    }

    /**
     * APP_START waits 5 seconds before its first flush and then starts a self-reposting 60-second
     * INTERVAL pass. APP_EXIT flushes and removes every pending callback on the handler, which
     * ends that loop. BACK_GROUND and INTERVAL passes both insert the buffer and upload any stored
     * rows.
     */
    public void executeTriggerStrategy(TriggerStrategy strategy) {
        CRGTLog.i(TAG, strategy.name() + " trigger report");

        if (strategy == TriggerStrategy.APP_START) {
            handler.postDelayed(() -> {
                saveWithReportTop(false, true);
                executeTriggerStrategy(TriggerStrategy.INTERVAL_60_SECONDS);
            }, 5000);
        } else if (strategy == TriggerStrategy.APP_EXIT) {
            saveWithReportTop(true, false);
            handler.removeCallbacksAndMessages(null);
        } else if (strategy == TriggerStrategy.BACK_GROUND) {
            saveWithReportTop(true, true);
        } else if (strategy == TriggerStrategy.INTERVAL_60_SECONDS) {
            saveWithReportTop(true, true);
            handler.postDelayed(() -> {
                executeTriggerStrategy(TriggerStrategy.INTERVAL_60_SECONDS);
            }, 60 * 1000);
        }
    }

    public void trackReportEvent(final String command, final Map<String, String> body, final TrackType trackType) {
        reportExecutor.execute(() -> saveWithReport(createEventInfo(command, body), trackType == TrackType.IMPORTANT||trackType==TrackType.REALTIME, trackType==TrackType.REALTIME));
    }
    /**
     * Uploads one batch and reports the outcome through the list itself. The list is cleared on an
     * exception, a missing body or a nonzero code. On code 0 it is left intact and its rows are
     * queued for batchDelete. Null or empty input returns without a request.
     */
    private void trackReportEvent(List<EventInfo> dbList) {
        if (dbList == null || dbList.size() == 0) return ;

        // A separate copy goes to the request and is cleared afterwards, so dbList keeps the rows
        // that batchDelete needs.
        List<EventInfo> dataSource = new ArrayList<>(dbList);
        Response<ResponseBean> body = reportApi.trackReportEvent(dataSource);
        dataSource.clear();
        if (body.getException() != null || body.body() == null || body.body().code != 0) {
            //网络请求失败，丢弃数据
            dbList.clear();
        } else if (body.body().code == 0) {
            // The delete is queued as its own executor task rather than run within this pass.
            reportExecutor.execute(() -> ReportDbUtils.getInstance().batchDelete(dbList));
        } else {
            dbList.clear();
        }
    }

}
