/*
 * Pull-to-refresh header that switches between two Lottie animations. When a drag begins,
 * onPrepare stops and hides the looping refresh animation and plays the one-shot before-refresh
 * clip. When refresh fires, onRefresh stops and hides that clip, then shows and loops the refresh
 * animation. onReset and onComplete cancel both animations but leave visibility as it is, so the
 * next onPrepare sets visibility again. Both views are bound in onFinishInflate and are null
 * before it runs.
 */
package com.telsalia.uilib.view.swipetoload.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.uilib.AnimationConstant;
import com.telsalia.uilib.R;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.uilib.view.CrgtLottieView;
import com.telsalia.uilib.view.swipetoload.SwipeRefreshHeaderLayout;

public class CommonRefreshHeaderView extends SwipeRefreshHeaderLayout {

    public CrgtLottieView mBeforeRefresh;
    public CrgtLottieView mRefresh;

    public CommonRefreshHeaderView(Context context) {
        // Both shorter constructors chain to the three-argument one, passing null attributes and
        // style 0.
        this(context, null);
    }

    public CommonRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mBeforeRefresh = (CrgtLottieView)findViewById(R.id.doraemon_before_refresh);
        mBeforeRefresh.setImageAssetsFolder("images/");
        mBeforeRefresh.setAnimation(AnimationConstant.ANIMATION_REFRESH_BEFORE);
        // Plays once per drag rather than repeating.
        mBeforeRefresh.loop(false);

        mRefresh = (CrgtLottieView)findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation(AnimationConstant.ANIMATION_REFRESH);
        mRefresh.loop(true);
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    @Override
    public void onPrepare() {
        clearViewAnimation(mRefresh);
        UIUtil.setViewVisibility(mRefresh, View.INVISIBLE);
        UIUtil.setViewVisibility(mBeforeRefresh, View.VISIBLE);
        mBeforeRefresh.playAnimation();
    }

    /**
     * Nothing changes on release; the before-refresh clip is left untouched until onRefresh,
     * onReset or onComplete.
     */
    @Override
    public void onRelease() {}

    @Override
    public void onRefresh() {
        clearViewAnimation(mBeforeRefresh);
        UIUtil.setViewVisibility(mBeforeRefresh, View.INVISIBLE);
        UIUtil.setViewVisibility(mRefresh, View.VISIBLE);
        mRefresh.playAnimation();
    }

    @Override
    public void onComplete() {
        cancelAll();
    }

    private void cancelAll() {
        clearViewAnimation(mBeforeRefresh);
        clearViewAnimation(mRefresh);
    }

    /**
     * Skips null views; cancels Lottie playback, and otherwise clears any view animation.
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
