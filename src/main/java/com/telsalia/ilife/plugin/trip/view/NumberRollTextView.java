package com.telsalia.ilife.plugin.trip.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字滚动显示：设置数字后从 0 滚动到目标值，显示为整数。
 */
public class NumberRollTextView extends AppCompatTextView {

    private static final long DURATION = 1000L;
    private ValueAnimator animator;

    public NumberRollTextView(Context context) {
        super(context);
    }

    public NumberRollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rolls up to the given number. Blank or non-numeric text is shown as it is, without animation.
     */
    public void setNumberString(String number) {
        if (animator != null) {
            animator.cancel();
        }
        if (TextUtils.isEmpty(number)) {
            setText(number);
            return;
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            setText(number);
            return;
        }
        final DecimalFormat format = new DecimalFormat("#");
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float fraction = (Float) a.getAnimatedValue();
            setText(format.format(target.multiply(BigDecimal.valueOf(fraction))));
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
