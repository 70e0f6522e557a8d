// Stand-in for Lottie (not served here): the members this app calls.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An ImageView that plays a Lottie animation's timeline: setAnimation reads the JSON's frame rate and
 * in/out frames, and playAnimation runs a ValueAnimator over 0..1 for that duration, so progress,
 * repeat and listener callbacks behave as with the real view.
 */
public class LottieAnimationView extends ImageView {
    private static final String TAG = "LottieAnimationView";

    private final LottieDrawable lottieDrawable = new LottieDrawable();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String imageAssetsFolder;
    private String animationName;
    private int animationResId;
    private float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
        init();
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(0);
        animator.addUpdateListener(a -> lottieDrawable.setProgress((Float) a.getAnimatedValue()));
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
        animationResId = 0;
        try {
            setComposition(LottieComposition.fromAsset(getContext(), assetName));
        } catch (Exception e) {
            Log.w(TAG, "Unable to load composition " + assetName, e);
        }
    }

    public void setAnimation(int rawRes) {
        animationResId = rawRes;
        animationName = null;
        try {
            setComposition(LottieComposition.fromRawRes(getContext(), rawRes));
        } catch (Exception e) {
            Log.w(TAG, "Unable to load composition " + rawRes, e);
        }
    }

    public void setComposition(LottieComposition composition) {
        lottieDrawable.setComposition(composition);
        animator.setDuration((long) composition.getDuration());
        if (getDrawable() != lottieDrawable) setImageDrawable(lottieDrawable);
    }

    public LottieComposition getComposition() {
        return lottieDrawable.getComposition();
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        this.imageAssetsFolder = imageAssetsFolder;
    }

    public String getImageAssetsFolder() {
        return imageAssetsFolder;
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public int getRepeatCount() {
        return animator.getRepeatCount();
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public int getRepeatMode() {
        return animator.getRepeatMode();
    }

    public void playAnimation() {
        if (getDrawable() != lottieDrawable && lottieDrawable.getComposition() != null) setImageDrawable(lottieDrawable);
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) animator.resume();
        else if (!animator.isRunning()) animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setProgress(float progress) {
        if (animator.getDuration() > 0) animator.setCurrentFraction(progress);
        lottieDrawable.setProgress(progress);
    }

    public float getProgress() {
        return lottieDrawable.getProgress();
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        LottieComposition c = lottieDrawable.getComposition();
        if (c != null && speed != 0) animator.setDuration((long) (c.getDuration() / Math.abs(speed)));
    }

    public float getSpeed() {
        return speed;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator.isRunning()) animator.cancel();
        super.onDetachedFromWindow();
    }
}
