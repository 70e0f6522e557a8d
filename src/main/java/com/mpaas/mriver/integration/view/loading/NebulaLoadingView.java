/*
 * Implements the page loading indicator with an H5LoadingDialog created lazily on the page's
 * activity. show trims the title and schedules the dialog on the main thread after the given
 * delay. dismiss and backPressed cancel a pending show and dismiss a showing dialog. The pending
 * Runnable and the dialog are shared state, and each new show first hides the previous one, so at
 * most one show is pending. A second path toggles an embedded H5LoadingView and acts only when
 * loadingView is set.
 */
package com.mpaas.mriver.integration.view.loading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;

public class NebulaLoadingView implements LoadingView {

    public static final String TAG = "AriverInt:NebulaLoadingView";
    public static final int LOADING_TEXT_MAX = 20;

    public H5LoadingDialog mLoadingDialog;
    public Runnable mSimpleLoadingRunnable;

    public Page mPage;
    public Activity mActivity;
    public Runnable mViewLoadingRunnable;
    public Boolean mEnableLoadingView = null;

    public H5LoadingView loadingView;

    public NebulaLoadingView(Activity activity, Page page){
        mActivity = activity;
        mPage = page;
    }

    /**
     * Computed once and cached in mEnableLoadingView. It is false for a null context, for start
     * params flagged transparent or for a tiny web view page; synchronized so all callers get the
     * one cached result.
     */
    private synchronized boolean enableLoadingView(Page page, Context ctx) {
        if (mEnableLoadingView != null) {
            return mEnableLoadingView;
        }

        mEnableLoadingView = ctx != null && !isTransparent(page.getStartParams())
                && !H5TinyAppUtils.isTinyWebView(page.getStartParams());

        return mEnableLoadingView;
    }

    /**
     * Ignores its arguments and returns whether a pending or visible dialog was cancelled.
     */
    private boolean hide(Page page, Context activity) {
        return hideSimpleLoading();
    }

    /**
     * Cancels a pending view show and hides the view. It returns true only when a show was still
     * pending, not when the view was merely visible.
     */
    private boolean hideViewLoading() {
        if (loadingView == null) {
            return false;
        }

        boolean canceled = false;
        if (mViewLoadingRunnable != null) {
            ExecutorUtils.removeOnMain(mViewLoadingRunnable);
            mViewLoadingRunnable = null;
            canceled = true;
        }

        loadingView.setVisibility(View.GONE);
        return canceled;
    }

    /**
     * Returns true if a delayed show was removed before it ran or a visible dialog was dismissed;
     * backPressed uses this to decide whether the back press was consumed.
     */
    private boolean hideSimpleLoading() {
        boolean canceled = false;
        if (mSimpleLoadingRunnable != null) {
            ExecutorUtils.removeOnMain(mSimpleLoadingRunnable);
            mSimpleLoadingRunnable = null;
            canceled = true;
        }

        if (mLoadingDialog != null) {
            RVLogger.d(TAG, "dialog.isShowing():" + mLoadingDialog.isShowing() + mLoadingDialog);
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            RVLogger.d(TAG, "hideLoading");
            // A dismiss that throws is only logged, and the dialog still counts as cancelled.
            try {
                mLoadingDialog.dismiss();
            } catch (Throwable e) {
                RVLogger.e(TAG, "dismiss exception");
            }
            canceled = true;
        }

        return canceled;
    }

    /**
     * Unlike the dialog's version, this leaves null or empty titles as they are, and the dialog
     * then substitutes its default text.
     */
    private String getTitleString(String text){
        if(!TextUtils.isEmpty(text) && text.length() > LOADING_TEXT_MAX){
            text = text.substring(0,LOADING_TEXT_MAX);
        }

        return text;
    }
    private void showViewLoading(final String title, final int delay, final boolean modal) {

        if(loadingView == null){
            return;
        }
        // Kept in a field so hideViewLoading can remove it before it runs.
        mViewLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                loadingView.setText(title);
                loadingView.setModal(modal);
                loadingView.setVisibility(View.VISIBLE);
            }
        };

        ExecutorUtils.runOnMain(mViewLoadingRunnable, delay);

    }

    private boolean isTransparent(Bundle bundle) {
        return BundleUtils.getBoolean(bundle, "transparent", false);
    }

    private void showSimpleLoading(final Activity activity, final String title, final int delay, final boolean cancelable, final boolean modal) {
        RVLogger.d(TAG, "showLoading [title] " + title + " [delay] " + delay);
        if (mLoadingDialog == null) {
            mLoadingDialog = new H5LoadingDialog(activity);
        }

        // Cancels any earlier pending or visible dialog so the settings below apply to a fresh
        // show.
        hideSimpleLoading();
        //not modal, let the touch event pass to covered activity
        if (!modal) {
            mLoadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            // Cleared explicitly because the dialog is reused, and an earlier non-modal show would
            // otherwise leave the flag set.
            mLoadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setMessage(title);

        mSimpleLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                // The delay may outlast the activity, so the show is skipped on a null or
                // finishing activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    RVLogger.e("showLoading fail", e);
                }
            }
        };
        // A dismiss that arrives within the delay removes this Runnable, so a short load never
        // shows the dialog.
        ExecutorUtils.runOnMain(mSimpleLoadingRunnable, delay);
    }

    @Override
    public void show(final String title, final int delay, final boolean cancelable, final boolean modal) {
        RVLogger.d(TAG, "show by stack: " + Log.getStackTraceString(new Throwable("不是异常")));
        String titleText = getTitleString(title);

        RVLogger.d(TAG, "showViewLoading in H5LoadingDialog, isModal : " + modal);
        showSimpleLoading(mActivity, titleText, delay, cancelable, modal);
    }

    @Override
    public void dismiss() {
        RVLogger.d(TAG, "dismiss by stack: " + Log.getStackTraceString(new Throwable("不是异常")));
        hide(mPage, mActivity);
    }

    @Override
    public boolean backPressed() {
        // Without a page or an activity the back press is never consumed. Otherwise it is consumed
        // only when a loading dialog was pending or showing.
        if (mPage == null || mActivity == null) {
            return false;
        }

        return hide(mPage, mActivity);
    }

}
