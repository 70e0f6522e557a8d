/*
 * Measures how long a usage session lasts and sends it as a real-time event with a per-session
 * UUID. init hooks app enter and exit into setForeGround and setBackGround. Background work is
 * tracked through onEventAlive and onEventStopped. While the app is in the background and any
 * tracked event still runs, handler ticks resend the elapsed time at the delays in DELAY_TIME.
 * When the last event stops in the background, the ticks are cancelled and one final report is
 * sent. State is kept only in the run type 1 process.
 */
package com.tencent.server.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApplicationDetainTime {
    public static final String TAG = "ApplicationDetainTime";

    public static final String KEY_EVENT_HIMALAYA = "himalaya";

    public static final String KEY_EXTRA_KEY = "extra_key";
    public static final String KEY_EXTRA_STATUS = "extra_status";

    public static final int UPDATE_LIVE_BG_TIME = 1;

    /**
     * Handler(Callback) binds to the Looper of the thread that first builds the singleton, so that
     * thread must have a Looper. Each UPDATE_LIVE_BG_TIME tick re-enters reportCurrentDetainTime,
     * which queues the next tick and so keeps the background loop going.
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
     * Delays in ms for successive background ticks, indexed by mDelayTimeIndex. Once every entry
     * has been used, the last one repeats, so ticks keep coming every 10 s.
     */
    public int[] DELAY_TIME = new int[]{10 * 1000, 10 * 1000, 10 * 1000, 10 * 1000};
    public int mDelayTimeIndex = 0;
    /**
     * Session start time in ms. It is 0 until the first foreground entry, and while it is 0
     * reportDetainEvent only logs.
     */
    public long mUserDetainTime;
    public boolean mIsBackground;
    public String mUUID = UUID.randomUUID().toString();

    public volatile static ApplicationDetainTime mInstance;

    /**
     * Maps each background event key to whether it is still running; only the run type 1 process
     * fills it.
     */
    public Map<String,Boolean> mEventStatusMap = new HashMap<>();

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

    public void init() {
        AppState.addAppStateEventListener(ApplicationDetainTime.class.getName(),
                new AppState.EventListener() {

                    // Non-zero only between an enter and the next exit, so an exit without a
                    // preceding enter skips setBackGround; ReportStartService.setBackGround still
                    // runs on every exit.
                    public long userDetainTimes;

                    @Override
                    public void onAppEnter(Activity activity) {
                        userDetainTimes = System.currentTimeMillis();

                        setForeGround(userDetainTimes);

                    }

                    @Override
                    public void onAppExit(Activity activity) {
                        if (userDetainTimes != 0L) {

                            ApplicationDetainTime.getInstance().setBackGround();
                            userDetainTimes = 0L;

                        }

                        ReportStartService.setBackGround();
                    }
                });
    }

    public void onEventAlive(String eventKey){

        // Other processes keep no state and forward the change by broadcast to DetainTimeReceiver,
        // which calls back into this method with the same key.
        if(isForeProcess()){
            mEventStatusMap.put(eventKey,true);
        }else{
            sendBroadCast(BasePiApplication.getAppContext(),eventKey,true);
        }
    }

    public void onEventStopped(String eventKey) {

        if(isForeProcess()){
            mEventStatusMap.put(eventKey,false);
            scanReport();
        }else{
            sendBroadCast(BasePiApplication.getAppContext(),eventKey,false);
        }

    }

    private void scanReport(){

        // If the last event stopped while in the background, cancel the pending tick and send one
        // final report. Otherwise reportCurrentDetainTime acts only in the background with an
        // event running and no tick queued, so setBackGround with an event alive starts the loop.
        if(!hasBgRunning() && mIsBackground){

            mHandler.removeMessages(UPDATE_LIVE_BG_TIME);

            reportDetainEvent();
        }else{
            reportCurrentDetainTime();
        }
    }

    public void setBackGround() {
        if(isForeProcess()){
            mIsBackground = true;
            scanReport();
        }
    }

    public void setForeGround(long time) {
        if(isForeProcess()){
            mIsBackground = false;
            // The old UUID and start time are kept while a background event still runs, so the
            // session continues. Example: enter at 1000, leave with an event alive, re-enter at
            // 5000, and reports still measure from 1000.
            if(!hasBgRunning()){
                mUUID = UUID.randomUUID().toString();
                mUserDetainTime = time;
            }
        }
    }

    private boolean hasBgRunning(){

        for(String key :mEventStatusMap.keySet()){
            if(mEventStatusMap.get(key)){
                return true;
            }
        }

        return false;
    }

    private boolean isBackground() {
        return mIsBackground;
    }

    private void reportCurrentDetainTime() {
        if (isBackground() && hasBgRunning()) {
            // A queued tick means the loop is already running, so repeated scanReport calls don't
            // start a second chain.
            if (!mHandler.hasMessages(UPDATE_LIVE_BG_TIME)) {
                reportDetainEvent();

                Message msg = Message.obtain();
                msg.what = UPDATE_LIVE_BG_TIME;

                int delay;
                // With four entries, ticks use indexes 0 to 3. The index then stays at 4 and the
                // last entry is reused.
                if (mDelayTimeIndex >= DELAY_TIME.length) {
                    delay = DELAY_TIME[DELAY_TIME.length - 1];
                } else {
                    delay = DELAY_TIME[mDelayTimeIndex];
                    mDelayTimeIndex++;
                }

                mHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    private void reportDetainEvent() {

        if (mUserDetainTime != 0L) {
            // Elapsed session time: a start of 1000 and a current time of 31000 give DT "30000".
            long interval = System.currentTimeMillis() - mUserDetainTime;

            HashMap<String, String> detailInfos = new HashMap<>();
            detailInfos.put("DT", String.valueOf(interval));
            detailInfos.put("UUID", mUUID);
            ReportStartService.realTimeEvent("600006",detailInfos);
            CRGTLog.i(TAG, "" + interval);
        } else {
            CRGTLog.i(TAG, "start time is zero");
        }


    }

    private boolean isForeProcess() {
        return 1 == BasePiApplication.getCurrentProcessRuntype();
    }

    private void sendBroadCast(Context context,String key,boolean status){

        if(null == context){
            return;
        }

        Intent intent = new Intent(context,DetainTimeReceiver.class);
        intent.putExtra(KEY_EXTRA_KEY,key);
        intent.putExtra(KEY_EXTRA_STATUS,status);

        context.sendBroadcast(intent);
    }


    public static class DetainTimeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both extras must be present; if either is missing the broadcast is dropped rather
            // than given a default.
            if(null ==intent || !intent.hasExtra(KEY_EXTRA_KEY) || !intent.hasExtra(KEY_EXTRA_STATUS)){
                return;
            }

            String key = intent.getStringExtra(KEY_EXTRA_KEY);
            boolean status = intent.getBooleanExtra(KEY_EXTRA_STATUS,true);

            if(status){
                ApplicationDetainTime.getInstance().onEventAlive(key);
            }else{
                ApplicationDetainTime.getInstance().onEventStopped(key);
            }

        }
    }
}
