// Stand-in for the Vivo push SDK (not served here): the members this app calls. What the push service
// broadcasts (ACTION with EXTRA_REG_ID, or with EXTRA_CLICKED: the clicked notification's params) is
// turned into its callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EXTRA_CLICKED = "notification_params";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        Bundle clicked = intent.getBundleExtra(EXTRA_CLICKED);
        if (clicked != null) {
            UPSNotificationMessage message = new UPSNotificationMessage();
            for (String key : clicked.keySet()) {
                message.getParams().put(key, clicked.getString(key));
            }
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
