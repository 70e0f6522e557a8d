/*
 * Pull-to-refresh header with two Lottie layers. A one-shot animation plays while the user pulls
 * (onPrepare), then a looping one replaces it while refreshing (onRefresh). onReset and onComplete
 * cancel both without changing visibility, and the next onPrepare or onRefresh sets which layer
 * shows. setSource swaps the animation assets at any time.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

import uilib.components.swipetoload.SwipeRefreshHeaderLayout;

/**
 * 页面刷新的headerView
 */
public class WifiHomeRefreshHeaderView extends SwipeRefreshHeaderLayout {
    public static final String TAG = "WifiHomeRefreshHeaderView";
    //下拉的时候，显示的图
    public CrgtLottieView mBeforeRefresh;
    // 刷新的时候，循环播放的图
    public CrgtLottieView mRefresh;

    public String beforSource = "refresh_new_befor.json";
    public String refreshSource = "refresh_new.json";

    public WifiHomeRefreshHeaderView(Context context) {
        this(context, null);
    }

    public WifiHomeRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiHomeRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout under these ids, because they are used
        // without null checks.
        mBeforeRefresh = findViewById(R.id.doraemon_before_refresh);
        mBeforeRefresh.setImageAssetsFolder("images/");
        mBeforeRefresh.setAnimation(beforSource);
        mBeforeRefresh.loop(false);

        mRefresh = findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation(refreshSource);
        mRefresh.loop(true);
    }

    @Override
    public void onRelease() {
        CRGTLog.d(TAG, "onRelease()");

    }

    @Override
    public void onPrepare() {
        CRGTLog.d(TAG, "onPrepare()");
        // The loop from an earlier refresh is stopped and hidden before the one-shot pull
        // animation starts.
        clearViewAnimation(mRefresh);
        ViewUtil.setViewVisibility(mRefresh, View.INVISIBLE);

        ViewUtil.setViewVisibility(mBeforeRefresh, VISIBLE);
        mBeforeRefresh.playAnimation();
    }

    /**
     * 在刷新的时候，需要将之前的，只播放一次的 图层隐藏 ， 之后触发 在一直播放循环的图
     */
    @Override
    public void onRefresh() {
        // The one-shot layer is cancelled before it is hidden, so it does not keep running out of
        // sight.
        clearViewAnimation(mBeforeRefresh);
        ViewUtil.setViewVisibility(mBeforeRefresh, View.INVISIBLE);

        ViewUtil.setViewVisibility(mRefresh, VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    /**
     * 清除所有的动画
     */
    private void cancelAll() {
        clearViewAnimation(mBeforeRefresh);
        clearViewAnimation(mRefresh);
    }

    private void clearViewAnimation(View view) {
        if (view != null) {
            if (view instanceof CrgtLottieView) {
                ((CrgtLottieView) view).cancelAnimation();
            } else {
                view.clearAnimation();
            }
        }
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    /**
     * Stores the names and applies them to views that already exist; if it is called before
     * inflation, onFinishInflate uses the stored names instead.
     */
    public void setSource(String beforSource, String refreshSource) {
        this.beforSource = beforSource;
        this.refreshSource = refreshSource;
        if (mBeforeRefresh != null) {
            mBeforeRefresh.setAnimation(beforSource);
        }
        if (mRefresh != null) {
            mRefresh.setAnimation(refreshSource);
        }
    }
}
