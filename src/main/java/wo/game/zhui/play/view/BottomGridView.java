/*
 * Bottom panel that, once isOpenAnimate is true, turns setVisibility into a slide: showView raises
 * the view from one height below its place, and hideView slides it down by its height while fading
 * it out, then sets GONE. Both animations run for START_TIME ms. isVisibility holds the logical
 * state. It flips when an animation starts, so a repeated show or hide is ignored. Since it starts
 * false, hideView does nothing until showView has run once. dimBackground separately animates the
 * host window's alpha.
 */
package wo.game.zhui.play.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.jess.arms.utils.LogUtils;

import wo.game.zhui.util.WindowHelper;

public class BottomGridView extends RelativeLayout {
    /**
     * Duration in milliseconds for every animation in this class, both ValueAnimator and view
     * Animation.
     */
    public final int START_TIME = 500;
    public boolean isChangeBrightness = true;

    /*View是否可见*/
    public boolean isVisibility = false;

    /**
     * When false, setVisibility acts as the plain View method and isVisibility is never updated.
     */
    public boolean isOpenAnimate = false;

    public BottomGridView(Context context) {
        super(context);
    }

    public BottomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each animation frame reads the window's LayoutParams, writes the new alpha and applies them
     * with setAttributes, since editing the params alone has no effect. For example, 1.0 to 0.5
     * dims the whole window over 500 ms.
     */
    private void dimBackground(final float from, final float to) {
        final Window window = WindowHelper.getWindow(getContext());
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(START_TIME);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }

        });
        valueAnimator.start();
    }


    public void hideView() {

        if (!isVisibility) {
            return;
        }
        isVisibility = false;
        // Y moves from 0 to getHeight(), so a 300 px tall view ends 300 px below its own place,
        // out past its bottom edge.
        TranslateAnimation outAnimation = new TranslateAnimation(
                0,
                0,
                0,
                getHeight());
        outAnimation.setDuration(START_TIME);
        // Keeps the end position applied after the animation finishes, until GONE takes over.
        outAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);//参数1：透明度开始，参数2：透明度结束
        alphaAnimation.setDuration(START_TIME);

        // true makes the slide and the fade share one interpolator, and both run at the same time.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(outAnimation);
        animationSet.addAnimation(alphaAnimation);

        startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the superclass directly: the override, with animation on, would send GONE
                // back into hideView instead of hiding.
                BottomGridView.super.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setChangeBrightness(boolean changeBrightness) {
        this.isChangeBrightness = changeBrightness;
    }

    @Override
    public void setVisibility(int visibility) {

        if (!isOpenAnimate) {
            super.setVisibility(visibility);
            return;
        }

        // Any value other than VISIBLE, including INVISIBLE, goes through hideView and ends as
        // GONE.
        if (visibility == View.VISIBLE)
            showView();

        else {
            hideView();
        }
    }

    public void showView() {

        if (isVisibility)
            return;

        // Height is read before the view is made visible. If the view has never been laid out this
        // is 0, and the slide has no travel.
        int height = getHeight();
        super.setVisibility(View.VISIBLE);
        isVisibility = true;
        LogUtils.debugInfo("BottomGridView height = " + height);

        // Starts one full height lower and moves up to the resting position.
        TranslateAnimation outAnimation = new TranslateAnimation(0, 0, height, 0);
        outAnimation.setDuration(START_TIME);
        outAnimation.setFillAfter(true);


        startAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
