/*
 * Receives OPPO push SDK service callbacks for command, app and data messages. Each override runs
 * the SDK's own handling first and then logs the message, with no further processing here.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;

import unnamed.AppMessage;
import unnamed.CommandMessage;
import unnamed.SptDataMessage;

public class OPPOPushService extends PushService {

    @Override
    public void a(Context context, CommandMessage commandMessage) {
        super.a(context, commandMessage);
        Log.e("jdoe", "oppo push commandMessage"+commandMessage.toString());
    }

    @Override
    public void a(Context context, AppMessage appMessage) {
        super.a(context, appMessage);
        appMessage.getContent();
        Log.e("jdoe", "oppo push appMessage"+appMessage.toString());
    }

    @Override
    public void a(Context context, SptDataMessage sptDataMessage) {
        // Data messages hand the application context to the base handler instead of the given
        // context.
        super.a(context.getApplicationContext(), sptDataMessage);
        sptDataMessage.getContent();
        Log.e("jdoe", "oppo push sptDataMessage"+sptDataMessage.toString());
    }
}
