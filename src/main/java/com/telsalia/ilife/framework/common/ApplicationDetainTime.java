/*
 * Measures how long a user session lasts in the main process and reports it as event 600006, with
 * the elapsed milliseconds and a per-session UUID. AppState enter and exit drive setForeGround and
 * setBackGround. Named background events, set through onEventAlive and onEventStopped or relayed
 * from other processes by broadcast, keep a session open after the app leaves the foreground.
 * While one is alive in the background, a Handler message repeats the report on a timer, and the
 * final report is sent when the last event stops.
 */
package com.telsalia.ilife.framework.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Note. Application staying in FOREGROUND /BACKGROUND times
 */
public class ApplicationDetainTime {
    public static final String TAG = "ApplicationDetainTime";
    public static final int UPDATE_LIVE_BG_TIME = 1;
    public long mUserDetainTime;
    /**
     * Created without an explicit looper, so it binds to the looper of the thread that first calls
     * getInstance. Each UPDATE_LIVE_BG_TIME message triggers the next periodic report.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_LIVE_BG_TIME) {
                reportCurrentDetainTime();
                return true;
            }
            return false;
        }
    });
    /**
     * volatile together with the double-checked lock in getInstance, so only one instance is
     * published.
     */
    public static volatile ApplicationDetainTime mInstance;
    public boolean mIsBackground;

    /**
     * Delays between periodic background reports in ms. After the index passes the last entry, the
     * last value repeats, so reports arrive every 10 s here.
     */
    public int[] DELAY_TIME = {10000, 10000, 10000, 10000};
    public int mDelayTimeIndex = 0;
    public String mUUID = UUID.randomUUID().toString();
    /**
     * Event tag mapped to whether it is still running. An entry set to false stays in the map.
     */
    public Map<String, Boolean> mEventStatusMap = new HashMap<>();

    public static final String KEY_EXTRA_KEY = "extra_key";
    public static final String KEY_EXTRA_STATUS = "extra_status";
    public static final String KEY_EVENT_HIMALAYA = "himalaya";

    public static ApplicationDetainTime getInstance() {
        if (mInstance == null) {
            synchronized (ApplicationDetainTime.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationDetainTime();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the session listener with AppState. An exit resets the start time only when a
     * matching enter was seen, but ReportStartService.setBackGround runs on every exit.
     */
    public void init() {
        AppState.addAppStateEventListener(ApplicationDetainTime.class.getName(),
                new AppState.EventListener() {
                    public long userDetainTimes;

                    @Override
                    public void onAppEnter(Activity activity) {
                        userDetainTimes = System.currentTimeMillis();
                        setForeGround(userDetainTimes);
                    }

                    @Override
                    public void onAppExit(Activity activity) {
                        if (userDetainTimes != 0) {
                            ApplicationDetainTime.getInstance().setBackGround();
                            userDetainTimes = 0;
                        }
                        ReportStartService.setBackGround();
                    }
                });
    }


    /**
     * Either ends the session or keeps it reporting. Example: session starts at t=0 and the app
     * goes to background at t=60 s with an event alive, so 60000 is reported and reports continue.
     * When the event stops at t=95 s, the timer is cancelled and a final 95000 is reported.
     */
    private void scanReport() {
        //处在后台且没有需要计时的事件时，停止定时上报并上报一次时长
        if (!hasBgRunning() && mIsBackground) {
            mHandler.removeMessages(UPDATE_LIVE_BG_TIME);
            reportDetainEvent();
        } else {
            reportCurrentDetainTime();
        }
    }

    private boolean hasBgRunning() {
        for (String key : mEventStatusMap.keySet()) {
            if (mEventStatusMap.get(key)) {
                return true;
            }
        }
        return false;
    }

    private void reportCurrentDetainTime() {
        // Reports only when in background with an event alive and no report already pending, so
        // repeated calls cannot stack timers.
        if (!isBackground() || !hasBgRunning() || mHandler.hasMessages(UPDATE_LIVE_BG_TIME)) {
            return;
        }
        reportDetainEvent();
        Message msg = Message.obtain();
        msg.what = UPDATE_LIVE_BG_TIME;
        // mDelayTimeIndex is never reset, so later sessions use the last delay once the array is
        // used up.
        mHandler.sendMessageDelayed(msg,
                mDelayTimeIndex >= DELAY_TIME.length ? DELAY_TIME[DELAY_TIME.length - 1]
                        : DELAY_TIME[mDelayTimeIndex++]);
    }

    private void reportDetainEvent() {
        // A zero start time means no session has started in this process, so only a log line is
        // written.
        if (mUserDetainTime != 0) {
            final long mUserDetainTimeStop = System.currentTimeMillis();
            long total = (mUserDetainTimeStop - mUserDetainTime);
            HashMap<String, String> extra = new HashMap<>();
            extra.put("DT", String.valueOf(total));
            extra.put("UUID",mUUID);
            ReportStartService.realTimeEvent("600006", extra);
            CRGTLog.i(TAG, total + "");
        } else {
            CRGTLog.i(TAG, "start time is zero");
        }
    }

    public void setForeGround(long time) {
        if (isForeProcess()) {
            this.mIsBackground = false;
            // A session still held open by a background event keeps its UUID and start time when
            // the app returns to the foreground. Otherwise a new session begins.
            if (!hasBgRunning()) {
                mUUID = UUID.randomUUID().toString();
                this.mUserDetainTime = time;
            }
        }
    }


    /**
     * True only when AppProcessHelper reports RUN_IN_BACKGROUND, the run type of the main process;
     * only that process keeps state.
     */
    private boolean isForeProcess() {
        return AppProcessHelper.RUN_IN_BACKGROUND == AppProcessHelper.getCurrentProcessRuntype();
    }

    public void setBackGround() {
        if (isForeProcess()) {
            this.mIsBackground = true;
            scanReport();
        }
    }

    private boolean isBackground() {
        return this.mIsBackground;
    }

    /**
     * In other processes the state change is broadcast to DetainTimeReceiver instead of being
     * recorded here.
     */
    public void onEventAlive(String tags) {
        if (isForeProcess()) {
            mEventStatusMap.put(tags, true);
        } else {
            sendBroadCast(AppHolder.getContext(), tags, true);
        }
    }

    public void onEventStopped(String tags) {
        if (isForeProcess()) {
            mEventStatusMap.put(tags, false);
            scanReport();
        } else {
            sendBroadCast(AppHolder.getContext(), tags, false);
        }
    }

    /**
     * Explicit intent to DetainTimeReceiver. It is sent only when a context exists, so nothing is
     * sent before AppHolder.init.
     */
    private void sendBroadCast(Context context, String tags, boolean isAlive) {
        if (context != null) {
            Intent intent = new Intent(context, DetainTimeReceiver.class);
            intent.putExtra(KEY_EXTRA_KEY, tags);
            intent.putExtra(KEY_EXTRA_STATUS, isAlive);
            context.sendBroadcast(intent);
        }
    }

    public static class DetainTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra(KEY_EXTRA_KEY) && intent.hasExtra(KEY_EXTRA_STATUS)) {
                String tag = intent.getStringExtra(KEY_EXTRA_KEY);
                // An intent carrying both extras is passed back into onEventAlive or
                // onEventStopped in the receiving process.
                boolean isAlive = intent.getBooleanExtra(KEY_EXTRA_STATUS, true);
                if (isAlive) {
                    ApplicationDetainTime.getInstance().onEventAlive(tag);
                } else {
                    ApplicationDetainTime.getInstance().onEventStopped(tag);
                }
            }
        }
    }

}
