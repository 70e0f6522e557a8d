package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A loading picture that spins while loading.
 */
public class QCustomLoadingView extends AppCompatImageView {

    private ObjectAnimator rotation;

    public QCustomLoadingView(Context context) {
        super(context);
    }

    public QCustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingImgResId(int resId) {
        setImageResource(resId);
    }

    /** Spins once a second until stopped. Calling it again while spinning does nothing. */
    public void startRotationAnimation() {
        if (rotation == null) {
            rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
        }
        if (!rotation.isRunning()) {
            rotation.start();
        }
    }

    public void stopRotationAnimation() {
        if (rotation != null) {
            rotation.cancel();
        }
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotationAnimation();
        super.onDetachedFromWindow();
    }
}
