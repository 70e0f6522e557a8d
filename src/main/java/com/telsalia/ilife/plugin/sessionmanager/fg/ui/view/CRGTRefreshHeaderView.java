/*
 * Builds a pull-to-refresh header whose height and content follow integer states. setState
 * switches between three Lottie animations: one before the refresh, a looping one during it, and
 * one after it. notifyResult then animates the height from the refresh size to the result size and
 * shows an icon and text. mState keeps the last state, and each transition depends on it: -1 after
 * reset, 4 once the result panel is shown, and otherwise the value last given to setState. Every
 * height change goes through setVisibleHeight, driven by ValueAnimators: setVisibleWithAnim grows
 * from 0, and animateHeight moves between two heights.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseRefreshHeaderView;
import com.telsalia.ilife.view.CrgtLottieView;

import uilib.components.QImageView;
import uilib.components.QTextView;

import unnamed.ResHelper;
import unnamed.ViewUtil;

public class CRGTRefreshHeaderView extends QBaseRefreshHeaderView  {

    /**
     * Icon selectors accepted by notifyResult. Any other value leaves the current icon unchanged.
     */
    public static final int RESULT_ICON_REFRESH = 1;
    public static final int RESULT_ICON_SUCESS = 2;
    public static final int RESULT_ICON_ERROR = 3;

    private RelativeLayout headerContentView;
    private TextView refreshingText;
    private CrgtLottieView beforeRefreshAnim;
    private CrgtLottieView refreshAnim;
    private CrgtLottieView afterRefreshAnim;
    private LinearLayout resultPanel;
    private QTextView resultText;
    private QImageView resultIcon;

    /**
     * Slides the result text into place from one full own height above it.
     */
    private TranslateAnimation resultSlideAnim;

    /**
     * Both WRAP_CONTENT defaults are overwritten in init with pixel sizes from dimension
     * resources, so the animators get real heights.
     */
    private int resultViewHeight = LayoutParams.WRAP_CONTENT; // the height of the result panel
    private int refreshViewHeight = LayoutParams.WRAP_CONTENT; // the height of the visible view when refreshing.

    /**
     * Each animator is built lazily on first use and then reused. hideAnimator serves every
     * animateHeight call.
     */
    private ValueAnimator showAnimator = null;
    private ValueAnimator hideAnimator = null;

    /**
     * Starts at 0. reset sets it to -1 and notifyResult sets it to 4; otherwise it holds the last
     * state given to setState.
     */
    private int mState = 0;

    public CRGTRefreshHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without a parent and then added, so this header becomes the container's parent.
        View mContainer = ResHelper.inflate(getContext(), R.layout.pull_to_refresh_header_for_crgt, null);
        addView(mContainer);

        headerContentView = mContainer.findViewById(R.id.header_content_view);
        refreshingText = ((TextView) mContainer.findViewById(R.id.tv_refreshing));

        beforeRefreshAnim = mContainer.findViewById(R.id.doraemon_before_refresh);
        beforeRefreshAnim.setImageAssetsFolder("images/");
        beforeRefreshAnim.setAnimation("be_ref.json");

        refreshAnim = mContainer.findViewById(R.id.doraemon_refresh);
        refreshAnim.setImageAssetsFolder("images/");
        refreshAnim.setAnimation("refresh.json");
        // Only the during-refresh animation loops, so it runs until setState or reset cancels it.
        // The before and after animations play once.
        refreshAnim.loop(true);

        afterRefreshAnim = mContainer.findViewById(R.id.doraemon_after_refresh);
        afterRefreshAnim.setImageAssetsFolder("images/");
        afterRefreshAnim.setAnimation("af_ref.json");

        resultPanel = mContainer.findViewById(R.id.result_panel);
        resultText = mContainer.findViewById(R.id.result_text);
        resultIcon = mContainer.findViewById(R.id.result_icon);

        // The Y offset runs from -1.0 to 0.0 of the view's own height. A text 40 px tall starts 40
        // px above its slot and ends in it, over 250 ms.
        resultSlideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        resultSlideAnim.setInterpolator(new LinearInterpolator());
        resultSlideAnim.setDuration(250);
        // Keeps the text at its final position after the slide ends.
        resultSlideAnim.setFillAfter(true);

        // hide result views
        ViewUtil.setVisibility(headerContentView, View.VISIBLE);
        // Starts with the loading content shown and the result panel gone; reset restores the same
        // layout.
        ViewUtil.setVisibility(resultPanel, View.GONE);

        resultViewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_result_view_height);
        refreshViewHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_view_height);
    }

    /**
     * Stops all three animations and hides the loading content, then animates from the refresh
     * height to the result height. The panel, icon and text are filled only when the height
     * animation ends. mState becomes 4 at that point, so the next setState(0) resets the header.
     */
    public void notifyResult(final String result, final int iconType) {
        // notify result, starting animate from show loading to show the result view
        stopViewAnimation(beforeRefreshAnim);
        stopViewAnimation(refreshAnim);
        stopViewAnimation(afterRefreshAnim);
        ViewUtil.setVisibility(headerContentView, View.GONE);

        animateHeight(refreshViewHeight, resultViewHeight, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtil.setVisibility(resultPanel, View.VISIBLE);
                // Clears any earlier view animation on the panel before the text slides in.
                stopViewAnimation(resultPanel);
                // An unknown iconType keeps whatever icon was shown before.
                if (iconType == RESULT_ICON_REFRESH) {
                    resultIcon.setImageResource(R.drawable.refresh_icon);
                } else if (iconType == RESULT_ICON_SUCESS) {
                    resultIcon.setImageResource(R.drawable.over_icon);
                } else if (iconType == RESULT_ICON_ERROR) {
                    resultIcon.setImageResource(R.drawable.error_icon);
                }

                resultText.setText(result);
                resultText.startAnimation(resultSlideAnim);
                mState = 4;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

    }

    /**
     * The first call builds the animator with its update listener. Later calls remove the earlier
     * Animator listeners before cancelling, so the previous caller gets no end or cancel callback,
     * then retarget the values. The update listener stays attached across reuse, and only the
     * newest listener is notified.
     */
    private void animateHeight(int fromHeight, int toHeight, Animator.AnimatorListener listener) {
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) hideAnimator.getAnimatedValue();
                    setVisibleHeight(value);
                }
            });
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            hideAnimator.setDuration(200);
        } else {
            hideAnimator.removeAllListeners();
            hideAnimator.setIntValues(fromHeight, toHeight);
            hideAnimator.cancel();
        }
        hideAnimator.addListener(listener);
        // Clears any view animation on the header itself before the height animation starts.
        clearAnimation();
        hideAnimator.start();
    }

    /**
     * Lottie views are stopped through cancelAnimation; other views drop their view Animation. A
     * null view is ignored.
     */
    private void stopViewAnimation(View view) {
        if (view != null) {
            if (view instanceof CrgtLottieView) {
                ((CrgtLottieView) view).cancelAnimation();
            } else {
                view.clearAnimation();
            }
        }
    }

    @Override
    public void setState(int state) {
        // Repeating the current state does nothing, so each transition's side effects run only on
        // a change.
        if (state != mState) {
            switch (state) {
                // The source state picks the effect. From -1 the before animation starts. From 1
                // or 2 the after animation plays in place of the others. From 4, reset runs, which
                // briefly sets mState to -1 before it is overwritten with 0 below.
                case 0:
                    stopViewAnimation(resultText);
                    if (mState == -1) {
                        ViewUtil.setVisibility(beforeRefreshAnim, View.VISIBLE);
                        beforeRefreshAnim.playAnimation();
                    } else if (mState == 1) {
                        ViewUtil.setVisibility(beforeRefreshAnim, View.INVISIBLE);
                        ViewUtil.setVisibility(refreshAnim, View.INVISIBLE);

                        ViewUtil.setVisibility(afterRefreshAnim, View.VISIBLE);
                        afterRefreshAnim.playAnimation();

                    } else if (mState == 2) {
                        refreshAnim.cancelAnimation();

                        ViewUtil.setVisibility(refreshAnim, View.INVISIBLE);
                        ViewUtil.setVisibility(beforeRefreshAnim, View.INVISIBLE);
                        ViewUtil.setVisibility(afterRefreshAnim, View.VISIBLE);
                        afterRefreshAnim.playAnimation();
                        refreshingText.setVisibility(View.INVISIBLE);

                    } else if (mState == 4) {
                        reset();
                    }
                    break;
                case 1:
                    if (mState != 1) {
                        // Starts the before animation only when coming from 0 and not already
                        // visible. After the sequence -1 then 0 it is already playing, so it does
                        // not restart.
                        if (mState == 0 &&
                                beforeRefreshAnim.getVisibility() != View.VISIBLE) {
                            ViewUtil.setVisibility(beforeRefreshAnim, View.VISIBLE);
                            beforeRefreshAnim.playAnimation();
                        }
                    }

                    break;
                case 2:
                    if (mState != 2) {
                        // Entering state 2 hides the one-shot animations, starts the looping one
                        // and shows the refreshing text.
                        stopViewAnimation(beforeRefreshAnim);
                        stopViewAnimation(afterRefreshAnim);
                        ViewUtil.setVisibility(beforeRefreshAnim, View.INVISIBLE);
                        ViewUtil.setVisibility(afterRefreshAnim, View.INVISIBLE);

                        ViewUtil.setVisibility(refreshAnim, View.VISIBLE);
                        refreshAnim.playAnimation();

                        refreshingText.setVisibility(View.VISIBLE);
                    }

                    break;
                // Any other value, including 4, is only recorded in mState.
                default:
                    break;
            }
            mState = state;
        }
    }

    @Override
    public void reset() {
        // hide the animations
        stopViewAnimation(beforeRefreshAnim);
        stopViewAnimation(refreshAnim);
        stopViewAnimation(afterRefreshAnim);

        ViewUtil.setVisibility(beforeRefreshAnim, View.INVISIBLE);
        ViewUtil.setVisibility(refreshAnim, View.INVISIBLE);
        ViewUtil.setVisibility(afterRefreshAnim, View.INVISIBLE);
        ViewUtil.setVisibility(headerContentView, View.VISIBLE);
        ViewUtil.setVisibility(resultPanel, View.GONE);

        mState = -1;
    }

    @Override
    public void setVisibleWithAnim() {
        // Grows the visible height from 0 to refreshViewHeight over 200 ms. The end value is
        // captured when the animator is first built. Later calls cancel and restart it from 0.
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofInt(0, refreshViewHeight);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.setDuration(200);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    setVisibleHeight(value);
                }
            });
        } else {
            showAnimator.cancel(); // cancel current animation first!
        }
        clearAnimation();
        showAnimator.start();
    }

    @Override
    public int getNormalHeight() {

        // Uses the fixed result height while the panel shows. Otherwise it uses the measured
        // height of the loading content, which is 0 until that view has been measured.
        if (resultPanel.getVisibility() == View.VISIBLE) {
            return resultViewHeight + getHeightOffset();
        } else {
            return headerContentView.getMeasuredHeight() + getHeightOffset();
        }
    }

    @Override
    public int getHeightOffset() {
        // With an offset of 0, getNormalHeight returns the raw height.
        return 0;
    }

    public void onDestory() {
        // Stops only the three Lottie animations. Animations on the result text and panel are left
        // alone.
        stopViewAnimation(beforeRefreshAnim);
        stopViewAnimation(refreshAnim);
        stopViewAnimation(afterRefreshAnim);
    }
}
