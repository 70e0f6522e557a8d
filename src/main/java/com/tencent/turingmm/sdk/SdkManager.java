/*
 * Static hub of the reporting flow. init stores the application context, creates the engine once
 * and registers the current Activity's decor view with ViewMonitor and ViewScheduler, once per
 * Activity class. Scheduler callbacks reach ReportTrigger, which throttles to INTERVAL_MILLIS
 * before scheduleRequest submits a Request2 to Uploader. ScheduleListener then triggers
 * uploadScene. DefaultPolicy's engine calls go through requestSync, which blocks for up to 5
 * seconds. appContext must be set by init before reports or uploads run.
 */
package com.tencent.turingmm.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SdkManager {

    /**
     * Null until init runs; scheduleRequest and uploadScene pass it on.
     */
    public static Context appContext;
    public static Engine engine;

    /**
     * Keyed by Activity class name, so a second instance of the same Activity class is not
     * registered again.
     */
    public static Set<String> trackedActivities = new HashSet<String>();
    //最后一次上报的时间
    public static long lastTime = 0L;
    //30S上报一次
    public static final long INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30L);

    public static String userId = "";

    public static void initEngine(Context context) {
        // The engine is created once; later calls keep the first engine whatever context they
        // pass.
        if (engine != null) {
            return;
        }
        // Every setting, including numeric and boolean ones, is passed as a string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("build", "24");
        params.put("channel", "105348");
        params.put("lc", "YOUR_LC");
        params.put("product", "91");
        params.put("softversion", "3.3.0");
        params.put("log", "false");
        params.put("serveraddr", "sdk-server.example");

        Context applicationContext = context.getApplicationContext();
        engine = EngineFactory2.create(applicationContext, params);
    }

    public static synchronized void trackActivity(Context context) {
        // Initializer.init runs before the Activity check, so non-Activity contexts still reach
        // it.
        Initializer.init(context);
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        String name = activity.getClass().getName();
        if (trackedActivities.contains(name)) {
            return;
        }
        trackedActivities.add(name);
        ViewMonitor.getInstance().monitor(activity, 100, decorView);
        ViewScheduler.getInstance().schedule(
                100,
                decorView,
                true,
                triggerCallback
        );
    }

    /**
     * One shared callback, created during class initialization, so it exists before any static
     * method here runs.
     */
    public static final ReportCallback triggerCallback = new ReportTrigger();


    public static void init(Context paramContext) {

        // This assignment must come before the other two steps, since scheduled requests and
        // uploads read appContext.
        appContext = paramContext.getApplicationContext();
        initEngine(paramContext);
        trackActivity(paramContext);

    }

    public static void triggerUpload(final int extra) {
        uploadScene(extra);

    }

    public static void uploadScene(final int extra) {
        // Passes the current userId and the shared DefaultPolicy to the uploader.
        Uploader.getInstance().upload(appContext, extra, userId, policy);
    }

    public static void setUserId(String userId1) {
        userId = userId1;
    }

    public static long setLastTime(long lastTime1) {
        return lastTime = lastTime1;
    }

    public static boolean shouldRefresh() {
        return isTimedOut();
    }

    public static boolean isTimedOut() {
        long now = System.currentTimeMillis();
        // With lastTime at 0, the first check is true, so the first callback reports. After that,
        // a report needs more than 30000 ms since the last recorded time.
        return TimeUtil2.isTimeout(lastTime, now, INTERVAL_MILLIS);
    }

    public static void scheduleReport(int scene, int tsr) {
        scheduleRequest(scene, tsr);
    }

    public static void scheduleRequest(final int scene, final int tsr) {
        // 1 is the builder's minimum timeout, and the tsr value travels in extra.
        Request2 request = Request2.newBuilder(appContext, scene)
                .setTimeout(1)
                .setExtra(tsr)
                .build();
        // Scheduled report
        ScheduleListener reporter = new ScheduleListener();

        // A new listener replaces the uploader's listener before each submit.
        Uploader.getInstance().setListener(reporter);
        Uploader.getInstance().submit(request);
    }


    // 同步等待应答，最多等待5秒
    public static synchronized RequestParams requestSync(
            int msgType,
            RequestParams request,
            RequestParams reply) {
        // The method is static synchronized, so only one request waits at a time. A fresh lock per
        // call is shared with the callback, which notifies it.
        Object lock = new Object();
        final AtomicReference result = new AtomicReference();
        final AtomicBoolean done = new AtomicBoolean(false);
        // reply is stored as the result in advance, so a timeout or an unsuccessful response
        // returns the caller's own reply object.
        result.set(reply);

        ResultCallback callback = new SyncCallback(done, result, lock);
        engine.send(
                msgType,
                request,
                reply,
                9,
                callback);

        // Waits at most 5000 ms for the callback's notify; an interrupt just ends the wait early.
        synchronized (lock) {
            try {
                lock.wait(5000L);
            } catch (InterruptedException ignored) {
            }

        }

        // Marks the call finished so that a late callback leaves the result alone.
        done.set(true);
        return (RequestParams) result.get();
    }

    public static RequestParams request(
            int mask,
            RequestParams request,
            RequestParams reply) {
        return requestSync(mask, request, reply);
    }

    // 默认policy
    public static final Policy policy = new DefaultPolicy();

}
