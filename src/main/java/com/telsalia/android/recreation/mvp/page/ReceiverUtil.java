/*
 * Wraps one BroadcastReceiver registration on an activity. On each broadcast the intent is stored
 * in a CallbackRunnable and the runnable is run, which passes the result of onReceive to a
 * Callback. release unregisters the receiver.
 */
package com.telsalia.android.recreation.mvp.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ReceiverUtil<T> {
    public Activity mActivity;
    public BroadcastReceiver mReceiver;

    public ReceiverUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Each call replaces mReceiver, so release unregisters only the most recent receiver.
     */
    public void registerReceiver(CallbackRunnable<T> receiverRunnable, IntentFilter intentFilter) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiverRunnable.setReceiverIntent(intent);
                receiverRunnable.run();
            }
        };
        mActivity.registerReceiver(mReceiver, intentFilter);
    }

    public void release() {
        try {
            mActivity.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            // receiver was not registered
        }
    }

    public static interface Callback<T> {
        void onResult(T data);
    }

    public static abstract class CallbackRunnable<T> implements Runnable {
        public Intent mIntent;
        public Callback<T> mCallback;

        public CallbackRunnable(Callback<T> callback) {
            this.mCallback = callback;
        }

        @Override
        public void run() {
            // setReceiverIntent must run first; the receiver built in registerReceiver does this
            // on every broadcast.
            mCallback.onResult(onReceive(mIntent));
        }

        public abstract T onReceive(Intent intent);

        public void setReceiverIntent(Intent intent) {
            this.mIntent = intent;
        }
    }
}
