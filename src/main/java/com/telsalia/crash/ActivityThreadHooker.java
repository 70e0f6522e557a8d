/*
 * Installs ActivityThreadCallback at most once per process; isHooked blocks repeat calls after
 * success, while a failed or throwing attempt leaves it false so a later call retries.
 */
package com.telsalia.crash;

import com.telsalia.ilife.xlog.CRGTLog;

public class ActivityThreadHooker {
    public static final String TAG = "hook_mh";
    public static boolean isHooked = false;

    public static void hook() {

        CRGTLog.i(TAG, "Hook ActivityThread " + isHooked);
        if (isHooked) {
            return;
        }

        try {
            ActivityThreadCallback proxy = new ActivityThreadCallback();
            isHooked = proxy.hook();
            if (!isHooked) {
                CRGTLog.i(TAG, "Hook ActivityThread.mH.mCallback failed");
            }
        } catch (Throwable ex) {
            CRGTLog.printErrStackTrace("ActivityThreadHooker", ex);
        }
    }
}
