/*
 * Base for tasks that carry one decoded message and the shared pid-to-callback map, each with its
 * own main-looper Handler so subclasses can deliver results on the UI thread.
 */
package net.peldavia.netty.handler.base;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import net.peldavia.netty.callback.base.BaseCallback;

import unnamed.ChannelHandle;

/**
 * 所有的runnable的基类
 */
public abstract class BaseRunnable implements Runnable {
    protected Handler mHandler;
    protected Map<Long, BaseCallback> callbackMap;
    protected ChannelHandle message;

    public BaseRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle message) {
        this.callbackMap = callbackMap;
        this.message = message;
        // Bound to the main looper, so anything posted here runs on the UI thread, whichever
        // thread built the task.
        mHandler = new Handler(Looper.getMainLooper());
    }
}
