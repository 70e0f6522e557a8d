// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import android.util.Log;

/** The player's trace log. */
public class TLogUtil {
    private static final String TAG = "YKPlayer";

    public static void playLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
