/*
 * Holds process-wide static state: the Application handed to init, plus flags and integer SDK
 * fields that other code reads and writes directly. init has to run before isDebug(), which
 * dereferences mApp.
 */
package com.jess.arms.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jess.arms.utils.LogUtils;

public class AppGlobal {

    public static Application mApp;
    public static boolean isDebug = false;
    public static boolean isAutoPlay = true;//自动播放
    public static int READER_SDK;
    public static int GAME_SDK;

    public static void init(Application application) {
        mApp = application;
    }

    /**
     * 判断当前应用是否为可调试版本
     */
    private static boolean isDebug() {
        boolean isdebug = false;
        try {
            ApplicationInfo info = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(), 0);
            // The debuggable bit is tested with a mask, so other bits in flags do not affect the
            // result; a failed package lookup leaves the result false.
            isdebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }catch (PackageManager.NameNotFoundException e) {
            LogUtils.debugInfo(e.getMessage());
        }
        return isdebug;
    }
}
