// Stand-in for Tencent Bugly crash reporting (not served here): the members this app calls. Nothing
// is uploaded; the user id is held and caught exceptions are written to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile String sUserId;

    public static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;
        public static final int CRASHTYPE_JAVA_CATCH = 1;
        public static final int CRASHTYPE_NATIVE = 2;

        /** Extra key/value data to attach to a crash report; null for none. */
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    private CrashReport() {
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void postCatchedException(Throwable thr) {
        if (thr != null) {
            Log.w(TAG, "caught exception (user " + sUserId + ")", thr);
        }
    }

    /** There is no native crash handler here; this does nothing. */
    public static void testNativeCrash() {
    }
}
