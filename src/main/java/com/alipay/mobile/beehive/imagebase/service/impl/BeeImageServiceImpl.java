/*
 * Serves hidden-mark add and read requests by building a task for each one and handing it to an
 * OperPipeLine, so the marking and reading run on the pipeline's background thread rather than the
 * caller's. onCreate creates the pipeline, and onDestroy quits it and clears the field.
 */
package com.alipay.mobile.beehive.imagebase.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.base.OperPipeLine;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkAddTask;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkReadTask;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

public class BeeImageServiceImpl extends BeeImageService {
    public static final String TAG = "BeeImageServiceImpl";
    /**
     * Null before onCreate and after onDestroy; requests that arrive then still build their task,
     * but it is never submitted.
     */
    public OperPipeLine mOperPipeline;

    @Override
    public void addHiddenMark(Context context, Bitmap bitmap, byte[] token, byte[] data, IAddMarkListener listener,
                              Bundle params) {
        HiddenMarkAddTask addTask = new HiddenMarkAddTask(context, bitmap, listener);
        // data goes in as the task's config and the token is set separately; the read path below
        // sets no token.
        addTask.setConfig(data);
        addTask.setToken(token);
        if (mOperPipeline != null) {
            mOperPipeline.submit(addTask);
        }
    }

    @Override
    public void readHiddenMark(Context context, Bitmap bitmap, byte[] data, IReadMarkListener listener, Bundle params) {
        HiddenMarkReadTask readTask = new HiddenMarkReadTask(context, bitmap, listener);
        readTask.setConfig(data);
        if (mOperPipeline != null) {
            mOperPipeline.submit(readTask);
        }
    }

    @Override
    public void onCreate(Bundle extras) {
        LogUtils.d(TAG, "onCreate");
        // The null check keeps a repeated onCreate from starting a second pipeline thread.
        if (mOperPipeline == null) {
            mOperPipeline = new OperPipeLine();
        }
    }

    @Override
    public void onDestroy(Bundle extras) {
        LogUtils.d(TAG, "onDestroy");
        if (mOperPipeline != null) {
            mOperPipeline.quit();
            // Clearing the field makes a later onCreate build a new pipeline instead of reusing
            // the one that has quit.
            mOperPipeline = null;
        }
    }
}
