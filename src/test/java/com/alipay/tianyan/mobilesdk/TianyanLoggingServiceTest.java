package com.alipay.tianyan.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Another process binds the liveness service and pings it; the service answers through the Messenger. */
@RunWith(RobolectricTestRunner.class)
public class TianyanLoggingServiceTest {

    @Test
    public void pingIsAnsweredAlive() throws Exception {
        AppHost.bindable(TianyanLoggingService.class);
        Context context = RuntimeEnvironment.getApplication();
        Messenger[] service = new Messenger[1];
        context.bindService(new Intent(context, TianyanLoggingService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = new Messenger(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        AppHost.idle(100);
        assertTrue(service[0] != null);

        List<Integer> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        });
        Message ping = Message.obtain(null, TianyanLoggingService.REQ_CHECK_MAIN_PROCESS_ALIVE);
        ping.replyTo = replyTo;
        service[0].send(ping);
        service[0].send(Message.obtain(null, 7)); // any other request gets no answer
        AppHost.idle(100);

        assertEquals(1, replies.size());
        assertEquals(TianyanLoggingService.RES_MAIN_PROCESS_ALIVE, (int) replies.get(0));
    }
}
