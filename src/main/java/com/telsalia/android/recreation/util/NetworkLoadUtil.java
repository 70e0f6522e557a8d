package com.telsalia.android.recreation.util;

import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.uilib.view.CRGTCommonLoadView;

/**
 * Same behavior as CommonLoadUtil, but fed by a data source callback. The failure code and message
 * are dropped before reaching the caller's callback.
 */
public class NetworkLoadUtil<T> implements DataSource.SourceDataCallback<T> {

    public VODataCallback<T> mDataCallback;

    public CRGTCommonLoadView mCommonLoadView;

    public View mLoadErrorView;

    public NetworkLoadUtil(@NonNull VODataCallback<T> dataCallback, @NonNull CRGTCommonLoadView commonLoadView,
                           @NonNull View loadErrorView) {
        mDataCallback = dataCallback;
        mCommonLoadView = commonLoadView;
        mLoadErrorView = loadErrorView;
        mLoadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void onFailed(int code, String msg) {
        // Views may only be touched on the main thread. Off it, the update is posted to the load
        // view's queue.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCommonLoadView.stopLoading();
            mDataCallback.onFailed();
            mLoadErrorView.setVisibility(View.VISIBLE);
        } else {
            mCommonLoadView.post(new Runnable() {
                @Override
                public void run() {
                    mCommonLoadView.stopLoading();
                    mDataCallback.onFailed();
                    mLoadErrorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onSuccess(final T data) {
        // The error view is hidden before the caller receives the data.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCommonLoadView.stopLoading();
            mLoadErrorView.setVisibility(View.GONE);
            mDataCallback.onSuccess(data);
        } else {
            mCommonLoadView.post(new Runnable() {
                @Override
                public void run() {
                    mCommonLoadView.stopLoading();
                    mLoadErrorView.setVisibility(View.GONE);
                    mDataCallback.onSuccess(data);
                }
            });
        }
    }

    /**
     * Overrides must call super so the error view is hidden before loading again.
     */
    @CallSuper
    public void reload() {
        mLoadErrorView.setVisibility(View.GONE);

    }
}
