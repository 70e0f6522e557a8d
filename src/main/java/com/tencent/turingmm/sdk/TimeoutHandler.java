/*
 * Receives the delayed message 1 that prepareRequest posts for each request and passes the request
 * in msg.obj to scheduleTimeout, which runs TimeoutTask off this looper; other codes are ignored.
 */
package com.tencent.turingmm.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimeoutHandler extends Handler {
    public final RequestDispatcher gateway;

    public TimeoutHandler(RequestDispatcher gateway, Looper looper) {
        super(looper);
        this.gateway = gateway;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what != 1) {
            return;
        }
        // 请求超时，交给 TimeoutTask 处理
        RequestDispatcher.scheduleTimeoutFor(this.gateway, (RequestDispatcher.Request2) msg.obj);
    }
}
