package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a growing circle (a touch ripple) on a host view and reports when it has finished.
 */
public class RippleHelper {

    /** Told when a ripple has grown to its full radius. */
    public interface OnAnimFinishedListener {
        void OnRippleAnimFinished();
    }

    private final View host;
    private final OnAnimFinishedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float x;
    private float y;
    private float radius;
    private boolean showing;

    public RippleHelper(View host, OnAnimFinishedListener listener) {
        this.host = host;
        this.listener = listener;
        paint.setColor(0x1A000000);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void startRipple(float touchX, float touchY, int startRadius, int maxRadius) {
        stop();
        x = touchX;
        y = touchY;
        showing = true;
        animator = ValueAnimator.ofFloat(startRadius, maxRadius);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                host.invalidate();
            }
        });
        animator.start();
    }

    /** Ends the ripple; with finished the listener is told (e.g. to perform the click). */
    public void stopRipple(boolean finished) {
        if (animator != null && animator.isRunning() && finished) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showing = false;
                    host.invalidate();
                    if (listener != null) {
                        listener.OnRippleAnimFinished();
                    }
                }
            });
            return;
        }
        stop();
        if (finished && listener != null) {
            listener.OnRippleAnimFinished();
        }
    }

    private void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        showing = false;
        host.invalidate();
    }

    public void draw(Canvas canvas) {
        if (showing) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
