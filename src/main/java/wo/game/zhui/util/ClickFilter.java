/*
 * Reports whether a call comes less than 1000 ms after the previous one; every call, fast or not,
 * resets the one shared timestamp.
 */
package wo.game.zhui.util;

/**
 * 
 * <b>防止重复快速点击工具</b>
 *
 */

public class ClickFilter {
    public static String TAG = "ClickUtils";

    public static final int CLICK_INTERVAL = 1000;
    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime) < CLICK_INTERVAL;
        lastClickTime = time;
        return isFast;
    }

}
