/*
 * Footer for swipe-to-load that plays a looping Lottie animation while more content loads. After
 * inflation it binds the animation view and sets its asset folder and clip. onLoadMore runs the
 * parent behaviour, makes the view visible and starts playback. onReset and onComplete only cancel
 * playback and do not change visibility.
 */
package com.telsalia.uilib.view.swipetoload.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.uilib.view.CrgtLottieView;
import com.telsalia.uilib.view.swipetoload.SwipeLoadMoreFooterLayout;

public class CommonRefreshFooterView extends SwipeLoadMoreFooterLayout {

    public CrgtLottieView mRefresh;

    public CommonRefreshFooterView(Context context) {
        super(context);
    }

    public CommonRefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain this id, because the setup calls below dereference the
        // result; mRefresh stays null until this method runs.
        mRefresh = (CrgtLottieView)findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation(AnimationConstant.ANIMATION_LOAD_MORE_IMAGE);
        mRefresh.loop(true);
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        UIUtil.setViewVisibility(mRefresh, View.VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    private void cancelAll() {
        clearViewAnimation(mRefresh);
    }

    /**
     * Null views are ignored; Lottie views have their playback cancelled, and any other view has
     * its view animation cleared.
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
