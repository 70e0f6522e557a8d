/*
 * Turns process foreground and background transitions into two auto-logged behavior events:
 * app_start on entering the foreground and app_end on leaving it. Timestamps from
 * SystemClock.elapsedRealtime are kept in the public fields so that the end event can carry how
 * long the app stayed in the foreground. isBackground drops repeated callbacks in the same
 * direction.
 */
package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.mobile.common.fgbg.ProcessFgBgWatcher;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.util.ActivityUtil;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;

public class MPFgBgCallback implements ProcessFgBgWatcher.FgBgCallback {

    public static final String TAG = "MPFgBgCallback";
    /**
     * Elapsed-realtime milliseconds of the last background transition; it feeds only the logged
     * backgroundDuration.
     */
    public long lastBackgroundTime;
    /**
     * Stays zero until the first foreground entry; onMoveToForeground uses zero to tell a first
     * start from a resume.
     */
    public long lastForegroundTime;
    /**
     * Starts false, so a background callback that arrives before any foreground callback still
     * reports app_end, with its duration measured from elapsed time zero.
     */
    public boolean isBackground;

    private void reportAppEnd(long duration, String activityName) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("app_end");
        behavor.addExtParam("event_duration", String.valueOf(duration));
        behavor.addExtParam("activity_name", activityName);
        behavor.addExtParam("activity_label", (String) ActivityUtil.getLabel(ApplicationInfoProvider.getInstance().getContext(), activityName));
        LoggerFactory.getMpaasLogger().autoEvent(behavor);
    }

    private void reportAppStart(boolean isBackground, String activityName) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("app_start");
        behavor.addExtParam("resume_from_background", String.valueOf(isBackground));
        behavor.addExtParam("activity_name", activityName);
        Context context = ApplicationInfoProvider.getInstance().getContext();
        behavor.addExtParam("activity_label", (String) ActivityUtil.getLabel(context, activityName));
        // is_first_time comes from MasUtil and is separate from resume_from_background, so a
        // resume can still report it.
        behavor.addExtParam("is_first_time", String.valueOf(MasUtil.isFirstStart(context)));
        LoggerFactory.getMpaasLogger().autoEvent(behavor);
    }

    @Override
    public void onMoveToBackground(String activityName) {
        long now = SystemClock.elapsedRealtime();
        if (!isBackground) {
            isBackground = true;
            lastBackgroundTime = now;
            // Example: a foreground entry at 10000 ms and a move to background at 25000 ms give an
            // event_duration of 15000.
            long foregroundDuration = now - lastForegroundTime;
            reportAppEnd(foregroundDuration, activityName);
            LoggerFactory.getTraceLogger().info(TAG, "move to background, activityName=" + activityName + ", foregroundDuration=" + foregroundDuration);
        }
    }

    @Override
    public void onMoveToForeground(String activityName) {
        long now = SystemClock.elapsedRealtime();
        // A lastForegroundTime of zero marks the first foreground entry. It is reported with
        // resume_from_background false, and isBackground is set to false.
        if (lastForegroundTime == 0) {
            isBackground = false;
            lastForegroundTime = now;
            reportAppStart(false, activityName);
            LoggerFactory.getTraceLogger().info(TAG, "App start, move to foreground firstly, activityName=" + activityName);
        } else if (isBackground) {
            isBackground = false;
            lastForegroundTime = now;
            // The background duration goes only to the trace log; the app_start event carries no
            // duration.
            long backgroundDuration = now - lastBackgroundTime;
            reportAppStart(true, activityName);
            LoggerFactory.getTraceLogger().info(TAG, "move to foreground, activityName=" + activityName + ", backgroundDuration=" + backgroundDuration);
        }
    }
}
