/*
 * Caches screen width, screen height and status bar height in static fields, read from the
 * application context that RVProxy's RVEnvironmentService supplies. It also converts between dp
 * and px with the display density. Each cached value has a sentinel for unknown: -1 for width and
 * height, Integer.MAX_VALUE for status bar height. A getter calls the matching init method when it
 * sees that sentinel.
 */
package com.mpaas.mriver.integration.service.performancepanel;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class ScreenUtil {
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int sStatusBarHeight;

    static {
        // These lookups run when the class first loads, so the environment context is read then,
        // though the results are overwritten by the sentinels below.
        initStatusBarHeight();
        initScreenWidthAndHeight();
        // reset to "unknown"; values are recomputed lazily by the getters
        sStatusBarHeight = Integer.MAX_VALUE;
        sScreenWidth = -1;
        sScreenHeight = -1;
    }

    public static int getScreenWidth() {
        if (sScreenWidth == -1) {
            initScreenWidthAndHeight();
        }

        return sScreenWidth;
    }

    public static int getScreenHeight() {
        if (sScreenHeight == -1) {
            initScreenWidthAndHeight();
        }

        return sScreenHeight;
    }

    /**
     * One display read fills both width and height, so a refresh triggered by either getter also
     * refreshes the other.
     */
    public static void initScreenWidthAndHeight() {
        WindowManager windowManager = (WindowManager) RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        sScreenWidth = display.getWidth();
        sScreenHeight = display.getHeight();
    }

    public static int initStatusBarHeight() {
        sStatusBarHeight = StatusBarUtils.getStatusBarHeight(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        // Any lookup result under 3, such as 0, is replaced by a fixed 55.
        if (sStatusBarHeight < 3) {
            sStatusBarHeight = 55;
        }

        return sStatusBarHeight;
    }

    //状态栏高度仍未知时返回传入的默认值
    public static int getStatusBarHeight(int nullOffsetInMaxRepeat) {
        if (sStatusBarHeight == Integer.MAX_VALUE) {
            initStatusBarHeight();
        }

        // Reached only when the lookup itself returned Integer.MAX_VALUE, since init otherwise
        // stores some other value.
        if (sStatusBarHeight == Integer.MAX_VALUE) {
            return nullOffsetInMaxRepeat;
        }

        return sStatusBarHeight;
    }

    public static int dp2px(int dp) {
        final float scale = RVProxy.get(RVEnvironmentService.class).getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * scale + 0.5);
    }

    public static int px2dp(int px) {
        final float scale = RVProxy.get(RVEnvironmentService.class).getApplicationContext().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which truncates
        // to 10 dp.
        return (int) (px / scale + 0.5);
    }
}
