/*
 * Lets a Handler deliver messages to an owner object without keeping it alive: the owner is held
 * weakly, and each message reaches the subclass together with the owner only while the owner still
 * exists.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 弱引用，避免内存泄漏
 */
public abstract class WeakReferenceHandler<T> extends Handler {
    public static final String TAG = "WeakReferenceHandler";

    public WeakReference<T> mReference;

    public WeakReferenceHandler(T reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<T>(reference);
    }

    public WeakReferenceHandler(T reference, Looper mLooper) {
        super(mLooper);
        this.mReference = new WeakReference<T>(reference);
    }

    public abstract void handleMessage(T reference, Message msg);

    @Override
    public final void handleMessage(Message msg) {
        T t = mReference.get();
        // Once the owner has been collected, messages are dropped without reaching the subclass.
        if (null == t) {
            return;
        }
        handleMessage(t, msg);
    }

}
