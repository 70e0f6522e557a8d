/*
 * Drives the two Lottie animations of a pull-to-refresh header through the swipe layout's
 * callbacks. onFinishInflate finds both animation views among the inflated children and sets up a
 * one-shot "before refresh" animation and a looping "refreshing" animation. onPrepare shows and
 * plays the one-shot view while hiding the looping one, and onRefresh swaps them. onComplete and
 * onReset cancel both animations but leave visibility as it was, because the next onPrepare sets
 * it again.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

import uilib.components.swipetoload.SwipeRefreshHeaderLayout;

public class RecreationRefreshHeaderView extends SwipeRefreshHeaderLayout {
    public static final String TAG = "WifiHomeRefreshHeaderView";
    public CrgtLottieView mBeforeRefresh;
    public CrgtLottieView mRefresh;


    public RecreationRefreshHeaderView(Context context) {
        this(context, null);
    }

    public RecreationRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecreationRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout; otherwise findViewById returns null and the
        // following setter calls throw.
        mBeforeRefresh = (CrgtLottieView) findViewById(R.id.doraemon_before_refresh);
        mBeforeRefresh.setImageAssetsFolder("images/");
        mBeforeRefresh.setAnimation("refresh_new_befor.json");
        // The pull animation plays once, while the refreshing animation below repeats until it is
        // cancelled.
        mBeforeRefresh.loop(false);
        mRefresh = (CrgtLottieView) findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation("refresh_new.json");
        mRefresh.loop(true);
    }


    @Override
    public void onPrepare() {
        CRGTLog.d(TAG, "onPrepare()");
        // The looping view is stopped before being hidden, so a refresh interrupted without
        // onComplete or onReset does not keep animating off screen.
        clearViewAnimation(mRefresh);
        ViewUtil.setViewVisibility(mRefresh, View.INVISIBLE);
        ViewUtil.setViewVisibility(mBeforeRefresh, View.VISIBLE);
        mBeforeRefresh.playAnimation();
    }

    @Override
    public void onRefresh() {
        clearViewAnimation(mBeforeRefresh);
        ViewUtil.setViewVisibility(mBeforeRefresh, View.INVISIBLE);
        ViewUtil.setViewVisibility(mRefresh, View.VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onRelease() {
        CRGTLog.d(TAG, "onRelease()");
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    /**
     * Cancels both animations but does not change visibility.
     */
    private void cancelAll() {
        clearViewAnimation(mBeforeRefresh);
        clearViewAnimation(mRefresh);
    }

    /**
     * Null-safe. A Lottie view cancels its own animation; any other view only has its view
     * animation cleared.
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
