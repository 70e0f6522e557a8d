/*
 * Finishes the given activity if it is non-null, and logs any exception that finish throws instead
 * of rethrowing it.
 */
package com.telsalia.crash.utils;

import android.app.Activity;

import com.telsalia.ilife.xlog.CRGTLog;

import javax.annotation.Nullable;

public class ActivityUtils {
    public static void finish(@Nullable Activity activity) {
        if (activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("ActivityUtils", e);
            }
        }
    }
}
