/*
 * Load-more footer for a swipe-to-load container that plays a looping Lottie animation while
 * loading. onFinishInflate binds the animation view and loads home_load_more.json, with its images
 * from the images/ assets folder. onLoadMore shows and starts the animation, and onComplete and
 * onReset both cancel it. onPrepare and onRelease do no visible work.
 */
package com.telsalia.android.recreation.immerse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

import uilib.components.swipetoload.SwipeLoadMoreFooterLayout;

public class ImmerseLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    public static final String TAG = "ImmerseLoadMoreFooterView";
    public CrgtLottieView mRefresh;
    public String refreshSource = "home_load_more.json";

    public ImmerseLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ImmerseLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmerseLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a CrgtLottieView with id doraemon_refresh, since the
        // calls below dereference it.
        mRefresh = findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation(refreshSource);
        mRefresh.loop(true);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Made visible before playing; completion and reset only cancel the animation and leave
        // visibility as it is.
        ViewUtil.setViewVisibility(mRefresh, VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    @Override
    public void onRelease() {
        CRGTLog.d(TAG, "onRelease()");
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    private void cancelAll() { //缺省态清动画
        clearViewAnimation(mRefresh);
    }

    /**
     * Lottie views need cancelAnimation to stop their animator, other views fall back to
     * clearAnimation, and null is ignored.
     */
    private void clearViewAnimation(View view) {
        if (null == view) {
            return;
        }
        if (view instanceof CrgtLottieView) {
            ((CrgtLottieView) view).cancelAnimation();
        } else {
            view.clearAnimation();
        }
    }

}
