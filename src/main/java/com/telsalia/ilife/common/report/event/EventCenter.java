/*
 * Reports named events for the logged-in account to a remote event center. reportEvent checks the
 * account, then queues a background task that asks filteEvent whether to send and posts through
 * EventCenterApi. A successful reply stores the send time in KV and keeps the account-and-event
 * pair in memory; a failure goes to retryReport, which calls reportEvent again up to three times.
 * filteEvent lets an event through the first time in a process, and afterwards only for the listed
 * first-time events and only on a different calendar day. Retry counts and reported pairs live in
 * this singleton's fields and are shared by all tasks.
 */
package com.telsalia.ilife.common.report.event;

import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.threadpool.CThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:事件中心
 */
public class EventCenter {

    public volatile static EventCenter mInstance;

    public EventCenterApi mApi;

    /**
     * Retries made so far for each event code. Success clears the count, but it stays at 3 once
     * retries run out, so that event gets no further retries from this instance.
     */
    public Map<String, Integer> mRetryCount;

    /**
     * Holds entries of the form accountId|eventCode for events the server accepted since this
     * instance was created.
     */
    public List<String> reportedEvent;

    public EventCenter() {
        reportedEvent = new ArrayList<>();
        mApi = new EventCenterApi();
        mRetryCount = new HashMap<>();
    }

    public static EventCenter getInstance() {
        if (mInstance == null) {
            synchronized (EventCenter.class) {
                if (mInstance == null) {
                    mInstance = new EventCenter();
                }
            }
        }

        return mInstance;
    }

    public void reportEvent(final String eventCode) {
        // Throws when no account info is registered; an empty event code or a logged-out account
        // returns silently.
        if (ReportConfig.getInstance().getAccountInfo() == null) {
            throw new IllegalStateException("Did you forget to register accountInfo in ReportConfig class");
        }
        if (TextUtils.isEmpty(eventCode) || !ReportConfig.getInstance().getAccountInfo().isLogin()) {
            return;
        }
        // The check and the request run on a CThreadUtils task named reportEventCenter, so this
        // method returns before anything is sent.
        CThreadUtils.addTask(() -> {
            if (filteEvent(eventCode)) {
                mApi.reportEvent(eventCode, new EncryptJsonCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void onError(int code, String errorInfo) {
                        retryReport(eventCode);
                    }

                    @Override
                    public void onSuccess(Response<CRGTBaseResponseModel> response) {

                        // A missing response or body is handled as an error with code 404, which
                        // leads to a retry.
                        if (null == response || null == response.body()) {
                            onError(404, "empty data");
                            return;
                        }
                        // Any nonzero code in the body counts as a failure and is retried.
                        if (0 != response.body().code) {
                            onError(response.body().code, response.body().errmsg);
                            return;
                        }
                        long currentTime = System.currentTimeMillis();
                        if (ReportConfig.getInstance().getAccountInfo() == null) {
                            throw new IllegalStateException("Did you forget to register accountInfo in ReportConfig class");
                        }
                        String accountId = ReportConfig.getInstance().getAccountInfo().getAccountId();
                        // Stores the current time under the event code and an event_center_prefix
                        // name that includes the account id; filteEvent reads it back for its
                        // same-day check.
                        KV.INSTANCE.save(eventCode, "event_center_prefix" + accountId, currentTime);
                        reportedEvent.add(accountId + "|" + eventCode);
                        // Success resets the retry count for this event.
                        mRetryCount.remove(eventCode);
                    }
                });
            }


        }, "reportEventCenter");

    }


    /**
     * 每个事件最多重试3次
     *
     * @param eventCode 事件
     */
    final void retryReport(String eventCode) {
        int retryCount = 0;
        if (mRetryCount.containsKey(eventCode)) {
            retryCount = mRetryCount.get(eventCode);
        }
        Map<String, String> params = new HashMap<>();
        params.put("event_times", eventCode + "|" + retryCount);
        //重试3次
        if (retryCount < 3) {
            // Worked count: after the first failure the count is 0, so it is stored as 1 and the
            // event is sent again. After the fourth failed attempt the count is 3 and retrying
            // stops, giving one original send plus three retries.
            mRetryCount.put(eventCode, ++retryCount);
            reportEvent(eventCode);
        }
    }

    private boolean filteEvent(String eventCode) {
        // Pairs not yet recorded in memory are sent whatever KV holds, so the first call for an
        // account and event in a process passes.
        if (!reportedEvent.contains(ReportConfig.getInstance().getAccountInfo().getAccountId() + "|" + eventCode)) {
            return true;
        }

        if (ReportConfig.getInstance().getAccountInfo() == null) {
            throw new IllegalStateException("Did you forget to register accountInfo in ReportConfig class");
        }
        String accountId = ReportConfig.getInstance().getAccountInfo().getAccountId();
        // A missing value reads as 0, whose date differs from today, so the listed events then
        // pass the date check.
        long lastReportTime = KV.INSTANCE.getLong(eventCode, "event_center_prefix" + accountId, 0L);
        switch (eventCode) {
            case EventId.FIRST_INTO_CAR:
            case EventId.FIRST_CONNECTED:
            case EventId.FIRST_SHARE_TRIP:
            case EventId.FIRST_WATCH_VIDEO:
            case EventId.FIRST_ENTER_RENTCAR:
            case EventId.FIRST_ENTER_APP:
            case EventId.FIRST_ENTER_RECREATION:
            case EventId.FIRST_ENTER_MALL:
            case EventId.FIRST_WATCH_MOVIE_30S:
            case EventId.FIRST_WATCH_SHORT_VIDEO_30S:
                // The listed first-time events are sent again only when the last stored send falls
                // on a different calendar day from now.
                return !isSameDate(lastReportTime, System.currentTimeMillis());
            default:
        }
        // Any other event code already reported for this account is not sent again.
        return false;
    }

    public static String formatYMD2(long time) {
        // A new formatter per call produces an eight-digit year-month-day string in the default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(time);
    }

    public static boolean isSameDate(long beforeTime, long afterTime) {
        // Two times count as the same date only when their yyyyMMdd strings match, so moments an
        // hour apart across local midnight compare as different.
        return TextUtils.equals(formatYMD2(beforeTime), formatYMD2(afterTime));
    }
}
