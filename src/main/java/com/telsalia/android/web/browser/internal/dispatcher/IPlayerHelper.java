package com.telsalia.android.web.browser.internal.dispatcher;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * H5 视频全屏播放
 */
public interface IPlayerHelper {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, OnBackPressedListener onBackPressedListener);

    void onHideCustomView();

    interface OnBackPressedListener {
        /**
         * @return true 表示返回键已被消费
         */
        boolean onBackPressed();
    }
}
