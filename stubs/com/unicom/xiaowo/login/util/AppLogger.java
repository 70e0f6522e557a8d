// Stand-in for the China Unicom login SDK's logger (not served here): the members this app calls.
package com.unicom.xiaowo.login.util;

import android.util.Log;

public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String msg) {
        Log.d("UnicomLogin", String.valueOf(msg));
    }
}
