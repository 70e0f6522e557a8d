// Stand-in for the Alipay framework (not served here): a Handler whose message handling can be paused and resumed.
package com.alipay.mobile.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class PausableHandler extends Handler {
    private final List<Message> held = new ArrayList<>();
    private boolean paused;

    public PausableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public PausableHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public synchronized void pause() {
        paused = true;
    }

    /** Resumes and re-sends the messages that arrived while paused, in order. */
    public synchronized void resume() {
        paused = false;
        for (Message m : held) {
            sendMessage(m);
        }
        held.clear();
    }

    @Override
    public void dispatchMessage(Message msg) {
        synchronized (this) {
            if (paused) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                held.add(copy);
                return;
            }
        }
        super.dispatchMessage(msg);
    }
}
