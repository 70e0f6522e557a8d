/*
 * Wraps a VODataCallback so each load result stops loading on the CRGTCommonLoadView, shows or
 * hides an error view, and then reaches the wrapped callback on the main thread. Tapping the error
 * view calls reload, which subclasses extend to start a new request.
 */
package com.telsalia.android.recreation.util;

import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.uilib.view.CRGTCommonLoadView;

public class CommonLoadUtil<T> implements VODataCallback<T> {

    public VODataCallback<T> mDataCallback;

    public CRGTCommonLoadView mCommonLoadView;

    public View mLoadErrorView;

    /**
     * The click listener set here replaces any listener the error view already had, so taps on it
     * reach only reload.
     */
    public CommonLoadUtil(@NonNull VODataCallback<T> dataCallback, @NonNull CRGTCommonLoadView commonLoadView,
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
    public void onFailed() {
        // Off the main thread the same steps are posted to the load view so they run on the UI
        // thread; on failure the wrapped callback runs before the error view appears.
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
        // Hides the error view before passing data on, so a successful retry clears the earlier
        // failure state; data is final so the posted Runnable can capture it.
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

    @CallSuper
    public void reload() {
        mLoadErrorView.setVisibility(View.GONE);

    }
}
