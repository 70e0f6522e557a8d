package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's layout width from one value to another.
 */
public class ViewWidthAnimation {

    /** Told once the animation has run to its end (or was cancelled with notify). */
    public interface OnFinishListener {
        void onFinish(ViewWidthAnimation finished);
    }

    private final View view;
    private final int fromWidth;
    private final int toWidth;
    private final ValueAnimator animator;
    private final boolean requestLayoutEachFrame;
    private OnFinishListener onFinishListener;
    private boolean cancelled;

    public ViewWidthAnimation(View view, int fromWidth, int toWidth, long duration, boolean requestLayoutEachFrame) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.requestLayoutEachFrame = requestLayoutEachFrame;
        animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyWidth((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onFinishListener != null) {
                    onFinishListener.onFinish(ViewWidthAnimation.this);
                }
            }
        });
    }

    private void applyWidth(int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        if (requestLayoutEachFrame) {
            view.setLayoutParams(lp);
        }
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void startAnimation() {
        cancelled = false;
        applyWidth(fromWidth);
        animator.start();
    }

    /** Stops the animation; with jumpToEnd the view gets its final width at once. */
    public void cancel(boolean jumpToEnd) {
        cancelled = true;
        animator.cancel();
        if (jumpToEnd) {
            applyWidth(toWidth);
            view.requestLayout();
        }
    }
}
