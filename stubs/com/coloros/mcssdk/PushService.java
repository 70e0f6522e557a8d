// Stand-in for the OPPO (ColorOS) push SDK service (not served here): the members this app calls. No
// push service runs here, so nothing calls the message callbacks.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppMessage;
import unnamed.CommandMessage;
import unnamed.SptDataMessage;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A command result. */
    public void a(Context context, CommandMessage message) {
    }

    /** An app (notification) message. */
    public void a(Context context, AppMessage message) {
    }

    /** A pass-through data message. */
    public void a(Context context, SptDataMessage message) {
    }
}
