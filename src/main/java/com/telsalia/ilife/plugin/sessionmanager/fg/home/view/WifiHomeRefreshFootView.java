/*
 * Footer for swipe-to-load paging that plays a looping Lottie animation. The animation is loaded
 * from assets when the view is inflated, is shown and started in onLoadMore, and is cancelled in
 * onReset and onComplete. Cancelling does not hide the view, so it stays visible after the first
 * load.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

import uilib.components.swipetoload.SwipeLoadMoreFooterLayout;

/**
 * 页面加载更多的footView
 */

public class WifiHomeRefreshFootView extends SwipeLoadMoreFooterLayout {
    public static final String TAG = "WifiHomeRefreshHeaderView";
    // 加载更多时循环播放的图
    public CrgtLottieView mRefresh;

    public String refreshSource = "home_load_more.json";

    public WifiHomeRefreshFootView(Context context) {
        this(context, null);
    }

    public WifiHomeRefreshFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiHomeRefreshFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mRefresh = findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        // The animation name is read only here; a later change to refreshSource has no effect on
        // an inflated footer.
        mRefresh.setAnimation(refreshSource);
        mRefresh.loop(true);
    }

    @Override
    public void onRelease() {
        CRGTLog.d(TAG, "onRelease()");

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReset() {
        cancelAll();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The view is made visible before playing, because the layout may start with it hidden.
        ViewUtil.setViewVisibility(mRefresh, VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    /**
     * 清除所有的动画
     */
    private void cancelAll() {
        clearViewAnimation(mRefresh);
    }

    /**
     * Lottie views need cancelAnimation, since clearAnimation only stops standard view animations;
     * a null view is ignored.
     */
    private void clearViewAnimation(View view) {
        if (view != null) {
            if (view instanceof CrgtLottieView) {
                ((CrgtLottieView) view).cancelAnimation();
            } else {
                view.clearAnimation();
            }
        }
    }

}
