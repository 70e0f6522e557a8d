/*
 * Pull-to-refresh header that moves through numbered states, showing an arrow, a spinning loader
 * or a result line. setState switches the title text and chooses which of the arrow and the loader
 * is visible. Some transitions go through the marker -1, which reset() also leaves behind.
 * notifyResult hides the main content and animates the visible height from the refresh height to
 * the result height. It then slides the result text in and records state 4, and a later
 * setState(0) goes through reset() to restore the normal content. Both height animators are built
 * on first use, reused afterwards, and pass each value to setVisibleHeight.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QLoadingView;
import uilib.components.QTextView;
import uilib.components.SharpPImageView;

import unnamed.Logger;
import unnamed.ResHelper;
import unnamed.ViewUtil;

/**
 * 下拉刷新Header控件
 *
 */
public class QRefreshHeaderView extends QBaseRefreshHeaderView {
    private RelativeLayout headerContent;
    private SharpPImageView arrowView;
    private QLoadingView loadingView;
    private QTextView titleView;

    private LinearLayout resultPanel;
    private QTextView resultText;

    // 结果显示时的动画
    private TranslateAnimation resultAnimation;

    /**
     * Holds -1, 0, 1, 2 or 4 in this class. The value -1 is set internally, by reset() and by the
     * 2-to-0 path of setState.
     */
    private int mState = 0;

    /**
     * These hold WRAP_CONTENT only until init() replaces both with pixel sizes from dimension
     * resources.
     */
    private int resultViewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
    private int refreshViewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;

    /**
     * Each animator is built on first use and then reused, so each one runs at most one animation
     * at a time.
     */
    private ValueAnimator visibleAnimator = null;
    private ValueAnimator heightAnimator = null;

    public QRefreshHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View headerView = ResHelper.inflate(getContext(), R.layout.feeds_dropdown_refesh_header_layout, null);
        addView(headerView);

        headerContent = (RelativeLayout) ResHelper.findView(headerView, R.id.header_content_view);
        arrowView = (SharpPImageView) ResHelper.findView(headerContent, R.id.arrow_view);
        loadingView = (QLoadingView) ResHelper.findView(headerContent, R.id.loading_new);
        titleView = (QTextView) ResHelper.findView(headerContent, R.id.title_view);

        resultPanel = (LinearLayout) ResHelper.findView(headerView, R.id.result_panel);
        resultText = (QTextView) ResHelper.findView(resultPanel, R.id.result_text);

        // Slides the result text down over 250 ms, from one full height of itself above its place
        // to its place. fillAfter keeps the text at the final position once the run ends.
        resultAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
        resultAnimation.setInterpolator(new LinearInterpolator());
        resultAnimation.setDuration(250);
        resultAnimation.setFillAfter(true);

        ViewUtil.setVisibility(headerContent, View.VISIBLE);
        ViewUtil.setVisibility(resultPanel, View.GONE);

        resultViewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_result_view_height);
        refreshViewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_view_height);
    }

    public void notifyResult(final String result) {
        Logger.i("QRefreshHeaderView", "notify result = " + result);
        clearViewAnimation(arrowView);
        ViewUtil.setVisibility(headerContent, View.GONE);

        // When the height animation ends, this listener shows the panel, sets the text, starts the
        // slide-in and records state 4. Its cancel callback does nothing.
        animateHeight(refreshViewHeight, resultViewHeight, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 显示结果
                ViewUtil.setVisibility(resultPanel, View.VISIBLE);
                clearViewAnimation(resultText);
                resultText.setText(result);
                resultText.startAnimation(resultAnimation);
                mState = 4;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void animateHeight(int start, int end, Animator.AnimatorListener listener) {
        if (heightAnimator == null) {
            heightAnimator = ValueAnimator.ofInt(start, end);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) heightAnimator.getAnimatedValue();
                    setVisibleHeight(val);
                }
            });
            heightAnimator.setInterpolator(new DecelerateInterpolator());
            heightAnimator.setDuration(200);
        } else {
            // Listeners are removed before cancel because ValueAnimator.cancel also reports
            // onAnimationEnd. Without this, the previous caller's end code, such as the result
            // display in notifyResult, would run. The update listener is not removed by
            // removeAllListeners, so it is not added again.
            heightAnimator.removeAllListeners();
            heightAnimator.setIntValues(start, end);
            heightAnimator.cancel();
        }
        heightAnimator.addListener(listener);
        // clearAnimation stops any view animation on the header itself, so it cannot run alongside
        // the height changes.
        clearAnimation();
        heightAnimator.start();
    }

    private void clearViewAnimation(View targetView) {
        if (targetView != null) {
            // For a SharpPImageView, its own animation is also stopped and recycle is called, in
            // addition to clearAnimation.
            if (targetView instanceof SharpPImageView) {
                ((SharpPImageView) targetView).stopAnimation();
                ((SharpPImageView) targetView).recycle();
            }
            targetView.clearAnimation();
        }
    }

    @Override
    public int getNormalHeight() {
        // Whether the result panel is visible decides the height. While it shows, the fixed result
        // height is returned, whatever headerContent measures. Otherwise the content's measured
        // height is returned, which is 0 until it has been measured.
        if (resultPanel.getVisibility() == View.VISIBLE) {
            return resultViewHeight + getHeightOffset();
        } else {
            return headerContent.getMeasuredHeight() + getHeightOffset();
        }
    }

    @Override
    public int getHeightOffset() {
        // With 0 here, both sums in getNormalHeight equal the plain heights.
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setState(int state) {
        if (state == mState)
            return;
        switch (state) {
        case 0:
            clearViewAnimation(resultText);

            // From -1, the arrow is shown again with its image reloaded, and the loader is stopped
            // and hidden.
            if (mState == -1) {
                clearViewAnimation(arrowView);
                ViewUtil.setVisibility(arrowView, View.VISIBLE);
                loadingView.stopRotationAnimation();
                ViewUtil.setVisibility(loadingView, View.GONE);
                arrowView.setSharpPImage(R.raw.teach_pull_to_load, 480, 1);
            } else if (mState == 1) {
                // 由“释放刷新状态"转变到"普通状态”的过程
                titleView.setText(ResHelper.getString(R.string.wifi_list_push_loading_text_down_refresh));
            } else if (mState == 2) {
                // Going from 2 straight to 0 does not stop the loader started in state 2 and sets
                // mState to -1 instead of 0. The next setState(0) therefore runs the -1 branch,
                // which stops the loader and hides it.
                titleView.setText(ResHelper.getString(R.string.wifi_list_push_loading_text_down_refresh));
                clearViewAnimation(arrowView);
                ViewUtil.setVisibility(arrowView, View.GONE);
                ViewUtil.setVisibility(loadingView, View.VISIBLE);
                mState = -1;
                return;
            } else if (mState == 4) {
                // Trace from 4: reset() restores the content and sets mState to -1, the arrow
                // image is reloaded, and then the break stores 0.
                reset();
                arrowView.setSharpPImage(R.raw.teach_pull_to_load, 480, 1);
            }

            break;
        case 1:
            if (mState != 1) {
                titleView.setText(ResHelper.getString(R.string.wifi_list_open_refresh));
            }
            break;
        case 2:
            if (mState != 2) {
                // 由"释放刷新状态”转变到“刷新过程状态”的过程
                titleView.setText(ResHelper.getString(R.string.wifi_list_now_refreshing));
                // The arrow is hidden and the loader is shown and started. The loader is stopped
                // only in the -1 branch of state 0, in reset() and in onDestory().
                clearViewAnimation(arrowView);
                ViewUtil.setVisibility(arrowView, View.GONE);
                ViewUtil.setVisibility(loadingView, View.VISIBLE);
                loadingView.startRotationAnimation();
            }
            break;

        default:
            break;
        }

        // Values not handled above are only stored here.
        mState = state;
    }

    public void onDestory() {
        // Stops the arrow and the loader and releases both.
        clearViewAnimation(arrowView);
        arrowView.recycle();
        loadingView.stopRotationAnimation();
        loadingView.recycle();
    }

    @Override
    public void reset() {
        Logger.i("QRefreshHeaderView", "reset... ");
        clearViewAnimation(resultText);

        ViewUtil.setVisibility(headerContent, View.VISIBLE);
        ViewUtil.setVisibility(resultPanel, View.GONE);

        titleView.setText(ResHelper.getString(R.string.wifi_list_push_loading_text_down_refresh));
        clearViewAnimation(arrowView);
        ViewUtil.setVisibility(arrowView, View.VISIBLE);
        loadingView.stopRotationAnimation();
        ViewUtil.setVisibility(loadingView, View.GONE);

        // Storing -1 rather than 0 makes a following setState(0) take its -1 branch, which reloads
        // the arrow image.
        mState = -1;
    }

    @Override
    public void setVisibleWithAnim() {
        // 从无到显示有刷新图标的动画
        if (visibleAnimator == null) {
            // The range 0 to refreshViewHeight is fixed when the animator is first built, after
            // init() has read the dimension.
            visibleAnimator = ValueAnimator.ofInt(0, refreshViewHeight);
            visibleAnimator.setInterpolator(new AccelerateInterpolator());
            visibleAnimator.setDuration(200);
            visibleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    setVisibleHeight(val);
                }
            });
        } else {
            // A grow-in that is still running is cancelled, so start() begins again from height 0.
            visibleAnimator.cancel();
        }

        clearAnimation();

        visibleAnimator.start();
    }
}
