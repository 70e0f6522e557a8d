/*
 * Reports user events to the server, keeping each event's last successful report time in a
 * preference store tied to the current account. reportEvent drops empty events and logged-out
 * users, then posts the work to a dedicated handler thread, where filteEvent uses the stored
 * timestamp to decide whether to send. A successful send stores the current time and clears the
 * event's retry count; a failure retries through reportEvent. reportByLogType sends a log type
 * with no filtering and only logs the outcome.
 */
package com.telsalia.ilife.common.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.utils.DateUtils;

import unnamed.DatabaseService;
import unnamed.LegacyRequestBase;

public class EventCenter {

    public EventCenterApi mApi;
    public static volatile EventCenter mInstance;
    public static Handler mHandler;
    public IPreferenceService mSP;
    public Map<String, Integer> mRetryCount = null;

    public EventCenter() {
        mApi = new EventCenterApi();
        mSP = ((DatabaseService) ServiceCenter.getService(9)).getPreferenceService("event_center" + AccountTools.getAccountId());
        HandlerThread handlerThread = ((LegacyRequestBase) ServiceCenter.getService(4)).createHandlerThread("EventCenterHandler", 5);
        // Started before getLooper, which returns null for an unstarted HandlerThread; every
        // reporting task then runs in order on this one thread.
        handlerThread.start();
        mRetryCount = new HashMap<>();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns whether to send. An event never stored is sent. The listed first-use events are sent
     * again only on a new date: stored yesterday gives true, stored earlier today gives false.
     * FIRST_ENTER_OPEN_NOTIFY is always sent, and any other stored event never is.
     */
    private boolean filteEvent(String event) {
        if (!mSP.contains(event)) {
            return true;
        }
        long date = mSP.getLong(event);
        switch (event) {
            case EventId.FIRST_CONNECTED:
            case EventId.FIRST_ENTER_APP:
            case EventId.FIRST_ENTER_MALL:
            case EventId.FIRST_ENTER_RECREATION:
            case EventId.FIRST_ENTER_RENTCAR:
            case EventId.FIRST_INTO_CAR:
            case EventId.FIRST_SHARE_TRIP:
            case EventId.FIRST_WATCH_VIDEO:
                return !DateUtils.isSameDate(date, System.currentTimeMillis());
            case EventId.FIRST_ENTER_OPEN_NOTIFY:
                return true;
            default:
                return false;

        }
    }
    /**
     * Double-checked locking on the volatile field creates a single instance on first use.
     */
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

    public void reportByLogType(final int logType) {
        mApi.reportByLogType(logType, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                CRGTLog.e("reportByLogType", result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                CRGTLog.e("reportByLogType onFailed", msg + errorCode);
            }
        });
    }

    /**
     * Counts go 1, 2, 3, so one event gets at most four sends. The count then stays at 3, so later
     * failures for that event are not retried until a success removes the entry.
     */
    private void retryReport(String event) {
        int times = 0;
        if (mRetryCount.containsKey(event)) {
            times = mRetryCount.get(event);
        }
        if (times < 3) {
            mRetryCount.put(event, ++times);
            reportEvent(event);
        }
    }

    public void reportEvent(final String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (!AccountTools.isLogin()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The store is looked up on each run so the current account's records are used;
                // mSP is set first because filteEvent reads it.
                final IPreferenceService sp = ((DatabaseService) ServiceCenter.getService(9)).getPreferenceService("event_center" + AccountTools.getAccountId());
                mSP = sp;
                if (filteEvent(event)) {
                    mApi.reportEvent(event, new Callback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            long curtime = System.currentTimeMillis();
                            // Writes to the store captured in this run, so the time stays with the
                            // account that sent the event.
                            sp.putLong(event, curtime);
                            mRetryCount.remove(event);
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            retryReport(event);
                        }
                    });
                }
            }
        });
    }

}
