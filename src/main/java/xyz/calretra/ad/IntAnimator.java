package xyz.calretra.ad;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

/**
 * Wraps an int ValueAnimator. Subclasses override the on* hooks, which the listeners registered in
 * the constructor forward to.
 */
public class IntAnimator 
{

    public final ValueAnimator animator;

    public IntAnimator(int from, int to, long durationMS) {
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMS);

        // Registered once here, so the hooks fire on every later start and repeat.
        registerListeners();
    }

    private void registerListeners() {
        animator.addUpdateListener(IntAnimator.this::onUpdate);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                onStart(animation);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                onEnd(animation);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                onCancel(animation);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                onRepeat(animation);
            }
        });
    }

    public void onUpdate(ValueAnimator animation) {
        // Do nothing. Use this to implement the view update
    }

    public void onStart(Animator animation) {
        // Do nothing. Used to listen for start event
    }

    public void onEnd(Animator animation) {
        // Do nothing. Used to listen for end event
    }

    public void onCancel(Animator animation) {
        // Do nothing. Used to listen for cancel event
    }

    public void onRepeat(Animator animation) {
        // Do nothing. Used to listen for repeat event
    }

    public void pause() {
        if (animator == null) return;
        // Pausing is skipped when not running.
        if (animator.isRunning()) animator.pause();
    }

    public void start() {
        if (animator == null) return;
        // Calling start while running does nothing, so a running animation is not restarted.
        if (!animator.isRunning()) animator.start();
    }

    public void setRepeat(int count, int mode) {
        if (animator == null) return;
        animator.setRepeatCount(count);
        animator.setRepeatMode(mode);
    }

}
