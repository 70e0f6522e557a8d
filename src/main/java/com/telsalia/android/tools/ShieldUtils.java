/*
 * Throttles repeated actions such as button clicks by remembering when a key was last seen and
 * reporting a repeat inside the interval as fast. Keys come from a View id, a caller string, or
 * the caller's file name and line number read from the stack. Every overload ends in
 * isFastExecute(String, long), which shares one static map.
 */
package com.telsalia.android.tools;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 屏蔽工具
 */
public class ShieldUtils {

    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    public static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Holds at most one entry, because a key not already present clears the map before it is
     * added.
     */
    public static Map<String, Long> map = new HashMap<>();

    public static boolean isFastExecute() {
        String key = getKey();
        return isFastExecute(key, MIN_CLICK_DELAY_TIME);
    }

    public static boolean isFastExecuteWithCustomTime(long time) {
        String key = getKey();
        return isFastExecute(key, time);
    }

    public static boolean isFastExecute(View view) {
        if (view == null) {
            // A null view counts as fast, so the caller skips the action.
            return true;
        }

        return isFastExecute(String.valueOf(view.getId()));
    }

    public static boolean isFastExecute(String key) {
        return isFastExecute(key, MIN_CLICK_DELAY_TIME);
    }

    public static boolean isFastExecute(String key, long time) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }

        // A first call, or one after a different key, gets lastTime 0 and returns false. Every
        // call stores the new time even when it returns true. Example: calls at 1000 then 1300
        // give 300, fast under 500; a third at 1900 gives 600, not fast.
        Long lastTime = map.get(key);
        if (lastTime == null) {
            lastTime = 0L;
            map.clear();
        }
        long currentTime = System.currentTimeMillis();
        map.put(key, currentTime);

        long intervalTime = currentTime - lastTime;
        // A zero interval, two calls in the same millisecond, is not reported as fast.
        if (0 < intervalTime && intervalTime < time) {
            return true;
        }
        return false;
    }

    public static String getKey() {
        // Frame 0 is getKey and frame 1 the method that called it, so frame 2 is whoever called
        // isFastExecute() or isFastExecuteWithCustomTime; calling getKey directly names that
        // caller's caller instead.
        StackTraceElement[] traces = new Throwable().getStackTrace();
        if (traces == null || traces.length < 3) {
            return null;
        }
        return traces[2].getFileName() + traces[2].getLineNumber();
    }
}
