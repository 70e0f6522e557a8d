package com.telsalia.ilife.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Launcher icon badge of the app on Huawei (EMUI) launchers, which take the number through their
 * badge content provider.
 */
public class AppCoreUtil {

    private static final String TAG = "AppCoreUtil";

    private static final Uri HUAWEI_BADGE_URI =
            Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * Sets the badge number shown on the launcher icon; 0 clears it. Does nothing where the
     * launcher has no badge provider.
     */
    public static void setCount(int count, Context context) {
        if (context == null) {
            return;
        }
        try {
            String launcherClass = getLauncherClassName(context);
            if (launcherClass == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClass);
            extra.putInt("badgenumber", Math.max(0, count));
            context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra);
        } catch (Throwable e) {
            CRGTLog.e(TAG, "setCount failed: " + e.getMessage());
        }
    }

    private static String getLauncherClassName(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
