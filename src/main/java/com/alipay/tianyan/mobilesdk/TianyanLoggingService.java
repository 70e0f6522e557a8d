/*
 * A bound service that answers a liveness ping over a Messenger. onBind hands out the binder of
 * incomingMessenger. IncomingHandler answers a message with what 1 (REQ_CHECK_MAIN_PROCESS_ALIVE)
 * by sending what 1000 (RES_MAIN_PROCESS_ALIVE) to the sender's replyTo. Other messages fall
 * through to the default Handler behaviour, and start requests are only logged.
 */
package com.alipay.tianyan.mobilesdk;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.tianyan.mobilesdk.coco.OreoServiceUnlimitedService;

public class TianyanLoggingService extends OreoServiceUnlimitedService {
    public static final int REQ_CHECK_MAIN_PROCESS_ALIVE = 1;
    public static final int RES_MAIN_PROCESS_ALIVE = 1000;
    /**
     * Built during construction, so the handler runs on the looper of the thread that constructs
     * the service.
     */
    public final Messenger incomingMessenger = new Messenger(new IncomingHandler());

    public static class IncomingHandler extends Handler {
        private IncomingHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            LoggerFactory.getTraceLogger().info("TianyanLoggingService", "IncomingHandler handleMessage: " + message.what);
            if (message.what == 1) {
                Message reply = Message.obtain((Handler) null, 1000);
                try {
                    // A null replyTo or a dead receiver lands in the catch, which logs the failure
                    // and drops the reply.
                    message.replyTo.send(reply);
                    LoggerFactory.getTraceLogger().info("TianyanLoggingService", "IncomingHandler reply msg: " + reply.what);
                    return;
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("TianyanLoggingService", "IncomingHandler reply error", e);
                    return;
                }
            }
            super.handleMessage(message);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.incomingMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerFactory.getTraceLogger().info("TianyanLoggingService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerFactory.getTraceLogger().info("TianyanLoggingService", "onStartCommand, flags: " + flags + ", startId: " + startId);
        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing
        // it unless start intents are pending.
        return 2;
    }
}
