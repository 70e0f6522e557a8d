/*
 * Switches the host activity between portrait and landscape when WebView shows or hides a custom
 * view, and tells the activity lifecycle listener to enter or leave fullscreen. onShowCustomView
 * stores the back listener, forces landscape and sets mIsLandscape; onHideCustomView undoes both.
 * onBackPressed consumes the back press only after a show has stored a listener and left the
 * screen in landscape.
 */
package com.telsalia.android.web.browser.internal.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;

/**
 * 通过Activity全屏播放视频及旋转屏幕
 */

public class DefaultActivityPlayerHelper implements IPlayerHelper, IPlayerHelper.OnBackPressedListener {
    public Activity mActivity;
    public WebBrowserActivity.OnActivityLifecycleListener mOnActivityLifecycleListener;
    /**
     * Set to true only when mActivity is non-null, so with no activity the back press is never
     * consumed.
     */
    public boolean mIsLandscape;
    public OnBackPressedListener mOnBackPressedListener;

    public DefaultActivityPlayerHelper(Activity activity, WebBrowserActivity.OnActivityLifecycleListener onActivityLifecycleListener) {
        this.mActivity = activity;
        mOnActivityLifecycleListener = onActivityLifecycleListener;
    }

    @Override
    public boolean onBackPressed() {
        // Hiding first restores portrait and clears mIsLandscape, so a second back press returns
        // false even though the stored listener stays set.
        if (mIsLandscape && mOnBackPressedListener != null) {
            onHideCustomView();
            mOnBackPressedListener.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onHideCustomView() {
        // 隐藏自定义View
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLandscape = false;
        }
        // Runs even when mActivity is null, so fullscreen is still left without any rotation.
        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.quitFullscreen();
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
        if (mActivity != null) {
            // 横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLandscape = true;
        }
        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.fullscreen();
        }
    }
}
