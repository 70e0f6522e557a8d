// Stand-in for the OPPO (ColorOS) push SDK service (not served here): the members this app calls. What the
// push service hands it (a start intent with ACTION and EXTRA_TYPE naming the message, its fields as
// extras) is turned into the message callback; the base callbacks do nothing.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppMessage;
import unnamed.CommandMessage;
import unnamed.SptDataMessage;

public class PushService extends Service {
    public static final String ACTION = "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_APP = "app";
    public static final String TYPE_SPT_DATA = "spt_data";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getStringExtra(EXTRA_TYPE) != null) {
            String content = intent.getStringExtra(EXTRA_CONTENT);
            switch (intent.getStringExtra(EXTRA_TYPE)) {
                case TYPE_COMMAND:
                    CommandMessage command = new CommandMessage();
                    command.setCommand(intent.getIntExtra(EXTRA_COMMAND, 0));
                    command.setResponseCode(intent.getIntExtra(EXTRA_CODE, 0));
                    command.setContent(content);
                    a(this, command);
                    break;
                case TYPE_APP:
                    AppMessage app = new AppMessage();
                    app.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                    app.setTitle(intent.getStringExtra(EXTRA_TITLE));
                    app.setContent(content);
                    a(this, app);
                    break;
                case TYPE_SPT_DATA:
                    SptDataMessage data = new SptDataMessage();
                    data.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                    data.setTitle(intent.getStringExtra(EXTRA_TITLE));
                    data.setContent(content);
                    a(this, data);
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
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
