/*
 * Rotates the activity to landscape when WebView shows a custom view and back to portrait when it
 * hides it, tracking the state in mIsLandscape. The view, callback and back listener arguments are
 * ignored.
 */
package com.telsalia.android.web.browser.internal.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;

/**
 * 通过Fragment全屏播放视频及旋转屏幕
 */

public class DefaultFragmentPlayerHelper implements IPlayerHelper, IPlayerHelper.OnBackPressedListener {
    public boolean mIsLandscape;
    public Activity mActivity;

    public DefaultFragmentPlayerHelper(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes one back press while landscape. It only clears the flag and does not restore
        // portrait, which is left to onHideCustomView.
        if (mIsLandscape) {
            mIsLandscape = false;
            return true;
        }
        return false;
    }

    @Override
    public void onHideCustomView() {
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLandscape = false;
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, OnBackPressedListener onBackPressedListener) {
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLandscape = true;
        }
    }
}
