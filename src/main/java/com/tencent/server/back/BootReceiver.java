/*
 * Logs the action of each broadcast delivered to this receiver under the class's simple name; a
 * null intent is logged as the text "null".
 */
package com.tencent.server.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Logs the action of every broadcast it receives.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = "null";

        if (null != intent) {
            action = intent.getAction();
        }

        CRGTLog.i(BootReceiver.class.getSimpleName(), "action: " + action);
    }
}
