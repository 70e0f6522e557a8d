/*
 * Runs submitted OperTask objects one at a time, in submission order, on a single background
 * thread named oper-pipeline, timing each run in the debug log. submit wraps a valid task in an
 * OPER_RUN message, and quit drops any queued tasks and stops the thread.
 */
package com.alipay.mobile.beehive.imagebase.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.mobile.beehive.imagebase.utils.LogUtils;
import com.alipay.mobile.framework.handler.PausableHandler;

public class OperPipeLine {
    public static final String TAG = "OperPipeLine";

    public static final int OPER_RUN = 1000;

    public HandlerThread mRunnableThread = new HandlerThread("oper-pipeline");

    public Handler mHandler;

    public OperPipeLine() {
        mRunnableThread.start();
        mHandler = new PausableHandler(mRunnableThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message that is not OPER_RUN with an OperTask payload is consumed and
                // ignored, since the callback returns true for every message.
                if (msg.what == OPER_RUN) {
                    if (msg.obj != null && msg.obj instanceof OperTask) {
                        OperTask wrapper = (OperTask) msg.obj;
                        LogUtils.d(TAG, "run, task=" + wrapper);
                        long startTime = System.currentTimeMillis();
                        wrapper.run();
                        LogUtils.d(TAG, "run, task finished, taskes " + (System.currentTimeMillis() - startTime)
                                    + " ms");
                    }
                }
                return true;
            }
        });
    }

    public void quit() {
        if (mHandler != null) {
            // Pending tasks are removed before the looper quits; a task already running still
            // finishes on the thread.
            mHandler.removeMessages(OPER_RUN);
        }
        if (mRunnableThread != null) {
            mRunnableThread.quit();
        }
    }

    public void submit(OperTask task) {
        // Null tasks and tasks whose isValid returns false are logged and never queued.
        if (task != null && task.isValid()) {
            Message msg = mHandler.obtainMessage();
            msg.what = OPER_RUN;
            msg.obj = task;
            mHandler.sendMessage(msg);
        } else {
            LogUtils.e(TAG, "submit, task is null or invalid, task=" + task);
        }
    }


}
