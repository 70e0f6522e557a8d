/*
 * Shows, refreshes and hides a floating performance panel over an activity's content area. The
 * panel view comes from a view provider and its rows from a data provider. Each public entry point
 * wraps its work in SafeRunnableWrapper, passes it to runOnUiThread and returns true at once,
 * while the view work itself runs on the main thread. The runnables share isViewShowing, mRootView
 * and mPerformancePanelView. Show builds the root and panel lazily and sets the flag, refresh acts
 * only while the flag is set, and dismiss clears the flag and detaches the panel.
 */
package com.mpaas.mriver.integration.service.performancepanel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class PerformanceViewController {
    /**
     * Volatile because any thread may read it, while in the shown code it is only changed inside
     * runnables run on the main thread.
     */
    public volatile boolean          isViewShowing = false;
    public Handler                   mUiHandler;
    public Activity                  mActivity;
    public PerformanceViewProvider   mViewProvider;
    public PerformanceDataProvider   mDataProvider;

    /**
     * Both are cached after the first show and reused, so a later show re-adds the same panel
     * instance rather than building a new one.
     */
    public ViewGroup mRootView;
    public View      mPerformancePanelView;

    public PerformanceViewController(Activity activity, PerformanceViewProvider viewProvider, PerformanceDataProvider dataProvider) {
        // Bound to the main looper so posted runnables run on the UI thread whichever thread built
        // the controller.
        mUiHandler = new Handler(Looper.getMainLooper());
        mActivity = activity;
        mViewProvider = viewProvider;
        mDataProvider = dataProvider;
    }

    public static boolean isUiThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private boolean isValidActivityStatus() {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    /**
     * On the main thread the work runs inline, before the public method returns; from any other
     * thread it is queued and runs afterwards.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
            return;
        }
        mUiHandler.post(runnable);
    }

    /**
     * hide the performance view
     *
     * @return always true
     */
    public boolean dismissPerformancePanel() {
        runOnUiThread(new SafeRunnableWrapper(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewShowing) {
                            return;
                        }

                        // In this case the flag stays true, so a later dismiss on a valid activity
                        // can still attempt the removal.
                        if (mRootView == null || !isValidActivityStatus()) {//activity is invalid
                            return;
                        }
                        isViewShowing = false;
                        mRootView.removeView(mPerformancePanelView);
                    }
                }));
        return true;
    }

    /**
     * refresh performance view
     *
     * @param userAction user behavior type
     * @return always true
     */
    public boolean refreshPerformancePanel(final DataProvider.UserAction userAction) {
        runOnUiThread(new SafeRunnableWrapper(
                new Runnable() {
                    @Override
                    public void run() {
                        if(!isValidActivityStatus() || !isViewShowing) {
                            return;
                        }

                        // The user action goes straight to the data provider, and the result goes
                        // to refreshRecycleView rather than to bindData as on show.
                        mViewProvider.refreshRecycleView(mDataProvider.provideData(userAction));
                    }
                }));
        return true;
    }

    /**
     * Show the performance view, creating it on first use
     *
     * @return always true
     */
    public boolean showPerformancePanel() {
        runOnUiThread(new SafeRunnableWrapper(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!isValidActivityStatus()) {//activity is invalid
                            return;
                        }

                        if (isViewShowing) {//repeat calling
                            return;
                        }
                        // Set before the panel is built and added, so every later show stops at
                        // the repeat check above until dismiss clears it.
                        isViewShowing = true;
                        if (mRootView == null) {
                            // addContentView adds to this same content frame, which lets dismiss
                            // remove the panel from mRootView.
                            mRootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
                        }
                        if (mPerformancePanelView == null) {
                            mPerformancePanelView = mViewProvider.provideView(mActivity, mRootView, null);
                        }

                        // Fresh data is bound with ACTION_NORMAL on every show, including re-shows
                        // of the cached view, before it is attached.
                        mViewProvider.bindData(mDataProvider.provideData(DataProvider.UserAction.ACTION_NORMAL));
                        mActivity.addContentView(mPerformancePanelView, mViewProvider.generatePerformancePanelParams(mActivity));
                    }
                }));
        return true;
    }

    /**
     * Catches any Throwable from the wrapped runnable, so a failure in panel work does not leave
     * run, whether it ran inline on the caller's thread or from the main-thread queue.
     */
    public static class SafeRunnableWrapper implements Runnable {
       public Runnable mNeedWrapped;
       public SafeRunnableWrapper(Runnable needWrapped) {
           mNeedWrapped = needWrapped;
       }

       @Override
       public void run() {
           try {
               mNeedWrapped.run();
           } catch (Throwable throwable) {
               throwable.getMessage();
           }
       }
    }
}
