/*
 * Debounces clicks with one shared timestamp. Each check accepts a click only if more than its
 * window has passed since the last accepted click, and records the time only when it accepts.
 */
package com.se.business.utils;

public class MapClickUtils {
    /**
     * Shared by all three checks, so an accepted 300 ms click also restarts the 800 ms window. It
     * starts at 0, so the first call passes.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private static final int MIN_CLICK_DELAY_SSHORTTIME = 300;

    /**
     * 验证快速点击，默认时间为800毫秒
     *
     * @return
     */
    public static boolean isFirstClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 验证快速点击，默认时间为300毫秒
     *
     * @return
     */
    public static boolean isFirstShortClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_SSHORTTIME) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 验证快速点击，自定义时间间隔
     *
     * @param interval 间隔时间：毫秒（如：500/800）
     * @return
     */
    public static boolean isFirstShortClick(long interval) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Example with interval 500: a click accepted at 1000 ms is followed by a call at 1400,
        // which fails and leaves the stamp at 1000. A later call at 1501 passes.
        if ((currentClickTime - lastClickTime) > interval) {
            flag = true;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
