/*
 * Header for a pull-to-refresh list that switches between two Lottie views as the gesture moves
 * forward. onFinishInflate finds both views and loads a one-shot pre-refresh animation and a
 * looping refresh animation. onPrepare shows and plays the first while hiding the second,
 * onRefresh swaps them, and onReset and onComplete cancel both. The fields stay null until
 * onFinishInflate runs, and each callback checks for null before using them.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.ilife.xlog.CRGTLog;

import uilib.components.swipetoload.SwipeRefreshHeaderLayout;

public class SwipeRefreshHeaderView extends SwipeRefreshHeaderLayout {

    public static final String TAG = "WifiHomeRefreshHeaderView";
    public CrgtLottieView mBeforeRefresh;
    public CrgtLottieView mRefresh;

    public SwipeRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so this is the only constructor body, and it does
     * nothing beyond the superclass.
     */
    public SwipeRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views come from XML, so they exist only once inflation has finished. This is why
     * they are looked up here rather than in a constructor.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mBeforeRefresh = (CrgtLottieView) findViewById(R.id.doraemon_before_refresh);
        mBeforeRefresh.setImageAssetsFolder("images/");
        mBeforeRefresh.setAnimation("refresh_new_befor.json");
        mBeforeRefresh.loop(false);
        mRefresh = (CrgtLottieView) findViewById(R.id.doraemon_refresh);
        mRefresh.setImageAssetsFolder("images/");
        mRefresh.setAnimation("refresh_new.json");
        mRefresh.loop(true);
    }

    @Override
    public void onReset() {
        cancelAll();
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onPrepare() {
        CRGTLog.d(TAG, "onPrepare()");
        // Stops a looping refresh animation that may still be running from an earlier cycle before
        // the one-shot animation plays.
        clearViewAnimation(mRefresh);
        if (mBeforeRefresh != null){
            mBeforeRefresh.setVisibility(VISIBLE);
            mBeforeRefresh.playAnimation();
        }
        if (mRefresh != null){
            mRefresh.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Cancels and hides the one-shot view so that only the looping refresh view is visible
        // while the list refreshes.
        clearViewAnimation(mBeforeRefresh);
        if (mBeforeRefresh != null){
            mBeforeRefresh.setVisibility(INVISIBLE);
        }
        if (mRefresh != null){
            mRefresh.setVisibility(VISIBLE);
            mRefresh.playAnimation();
        }
    }

    @Override
    public void onRelease() {
        CRGTLog.d(TAG, "onRelease()");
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
     * Views of type CrgtLottieView are stopped with cancelAnimation. Any other view falls back to
     * View.clearAnimation, and a null view is ignored.
     */
    private void clearViewAnimation(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof CrgtLottieView){
            ((CrgtLottieView)view).cancelAnimation();
        }else {
            view.clearAnimation();
        }
    }
}
