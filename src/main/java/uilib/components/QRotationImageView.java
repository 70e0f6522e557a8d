/*
 * An ImageView that spins its drawable around the view centre while a rotation flag is set.
 * startRotateAnim records the start time and invalidates. Each onDraw then rotates the canvas by
 * an angle derived from the elapsed time and invalidates again, so frames keep coming until
 * stopRotateAnim clears the flag. onLayout supplies the pivot point.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QRotationImageView extends ImageView {
    private final int fullRotation = 360;
    private boolean animRunning;
    private long mStartTime;
    private int circleDuration = 2000;
    private int centerX;
    private int centerY;
    private boolean clockwise = true;

    public QRotationImageView(Context context) {
        super(context);
    }

    public QRotationImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QRotationImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setCircleDuration(int circleDuration) {
        this.circleDuration = circleDuration;
    }

    public void startRotateAnim() {
        // Calling this again while the animation runs keeps the original start time, so the angle
        // does not jump back to zero.
        if (!this.animRunning) {
            this.mStartTime = System.currentTimeMillis();
            this.animRunning = true;
            this.invalidate();
        }

    }

    public void stopRotateAnim() {
        // No invalidate happens here, so the last rotated frame stays on screen until the next
        // redraw, which is drawn unrotated.
        this.animRunning = false;
    }

    public boolean isAnimRunning() {
        return this.animRunning;
    }

    private float computeRotationAngle() {
        float elapsed = (float) (System.currentTimeMillis() - this.mStartTime);
        // Example: with circleDuration 2000 ms and 4500 ms elapsed, turns is 2.25, the fraction is
        // 0.25 and the angle is 90°; counter-clockwise gives −90°.
        float turns = elapsed * 1.0F / (float) this.circleDuration;
        float fraction;
        // A value of exactly 1.0 is used as it is and gives 360°, which draws the same as 0°.
        if (turns > 1.0F) {
            fraction = turns - (float)((int)turns);
        } else {
            fraction = turns;
        }

        float angle = fraction * 360.0F;
        if (!this.clockwise) {
            angle *= -1.0F;
        }

        return angle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The pivot is recomputed on every layout, so a resized view still spins around its new
        // centre.
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                // A missing or recycled bitmap skips drawing entirely, and the invalidate below is
                // not reached, so the animation loop pauses until something else triggers a
                // redraw.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }

            if (this.animRunning) {
                // save and restore limit the rotation to this image's drawing.
                canvas.save();
                canvas.rotate(this.computeRotationAngle(), (float)this.centerX, (float)this.centerY);
                super.onDraw(canvas);
                canvas.restore();
            } else {
                super.onDraw(canvas);
            }

            if (this.animRunning) {
                this.invalidate();
            }

        }
    }
}
