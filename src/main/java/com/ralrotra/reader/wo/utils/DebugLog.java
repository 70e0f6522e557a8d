package com.ralrotra.reader.wo.utils;

import android.util.Log;
import android.widget.Toast;

import com.jess.arms.app.AppGlobal;

public class DebugLog {
    public static final String TAG = "ReaderDebug";

    public static void log(String msg) {
        if (AppGlobal.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * In debug builds shows msg as a short toast as well as logging it.
     */
    public static void show(String msg) {
        log(msg);
        if (AppGlobal.isDebug && AppGlobal.mApp != null) {
            Toast.makeText(AppGlobal.mApp, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
