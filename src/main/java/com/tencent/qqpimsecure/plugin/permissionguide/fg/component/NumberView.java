/*
 * Draws a count of up to two digits in large green text and animates decreases as digits rolling
 * upward. setNumber splits the value into a ones and a tens DigitColumn. An equal or higher value
 * snaps straight to the target, while a lower one starts the columns counting down. During a roll,
 * each onDraw moves the digits a few pixels and calls invalidate again until every column has
 * settled, and a message on a main-looper Handler starts the first frame.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;
import unnamed.FontProvider;

public class NumberView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mBottom;
    private Context mContext;

    private int number;
    private DigitColumn onesColumn;
    private DigitColumn tensColumn;
    private boolean animating;
    private int digitHeight;
    private int spacing;
    /**
     * Message 1 redraws only while a roll is active; setNumber sends it to start one.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (animating) {
                        invalidate();
                    }
                }
                break;
            }
        }
    };

    public NumberView(Context context) {
        super(context);
        init(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setTextSize(DisplayUtils.dip2px(context, 66.0F));
        mPaint.setColor(0xff00d196);
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(FontProvider.getTypeface());
        mWidth = (int) mPaint.measureText("0");
        mHeight = (int) mPaint.getTextSize();
        mBottom = DisplayUtils.dip2px(mContext, 9.0F);
        // This is the baseline of a digit at rest, leaving mBottom below it; if the text size were
        // 198px and mBottom 27px, digits would rest at y = 171.
        digitHeight = mHeight - mBottom;
        // Columns are created after digitHeight is set because their constructor reads it as the
        // resting offset.
        onesColumn = new DigitColumn();
        tensColumn = new DigitColumn();
        spacing = DisplayUtils.dip2px(mContext, 4.0F);
    }

    public void setPaintAlpha(int alpha) {
        if (mPaint != null) {
            mPaint.setAlpha(alpha);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tensColumn.endNum != 0) {
            // Once the tens column has a non-zero target, the view is sized for two digits.
            mWidth = (int) mPaint.measureText("00");
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() == View.VISIBLE) {
            super.onDraw(canvas);
            if (tensColumn.endNum == 0) {
                onesColumn.draw(canvas, 0, spacing);
            } else {
                // The ones digit starts halfway across the two-digit width and rolls at twice the
                // tens speed.
                onesColumn.draw(canvas, mWidth * 1 / 2, spacing * 2);
                tensColumn.draw(canvas, 0, spacing);
            }
            if (onesColumn.animating || tensColumn.animating) {
                animating = true;
                invalidate();
            } else {
                animating = false;
            }
        }
    }

    public void setNumber(int number) {
        if (number < 0) {
            number = 0;
        }
        // Example: going from 25 to 18, forward is false; the ones column rolls 5, 4, 3, 2, 1, 0,
        // 9, 8 and the tens column rolls 2 to 1.
        boolean forward = number < this.number ? false : true;
        this.number = number;
        onesColumn.endNum = number % 10;
        tensColumn.endNum = number / 10;
        onesColumn.reset(forward);
        // A tens column going to 0 is not drawn, so it settles at once instead of rolling.
        tensColumn.reset(forward || tensColumn.endNum == 0);
        if (forward) {
            animating = false;
            invalidate();
        } else {
            if (!animating) {
                animating = true;
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * One digit position; offsetY is the baseline of the current digit, and the next lower digit
     * is drawn one digitHeight below it.
     */
    class DigitColumn {

        int currentDigit = 0;
        int nextDigit;
        int offsetY;
        int endNum = 0;
        boolean animating;

        public DigitColumn() {
            offsetY = digitHeight;
        }

        public void reset(boolean forward) {
            if (forward) {
                currentDigit = endNum;
                offsetY = 0;
                offsetY = digitHeight;
                animating = false;
            } else if (!animating) {
                // A backward reset keeps currentDigit and starts rolling only if it differs from
                // the target; a column already rolling just heads for the new endNum.
                animating = currentDigit == endNum ? false : true;
            }
        }

        public void draw(Canvas canvas, int x, int spacing) {
            if (animating) {
                offsetY -= spacing;
                // Once the current digit has scrolled past the top, the next lower digit takes its
                // place, wrapping from 0 to 9.
                if (offsetY < 0) {
                    offsetY = digitHeight + offsetY;
                    currentDigit--;
                    if (currentDigit < 0) {
                        currentDigit = 9;
                    }
                }
            }
            // The column settles when the digit is within one step of its resting baseline and is
            // the target, snapping to the exact baseline.
            if (Math.abs((offsetY - digitHeight)) < spacing && currentDigit == endNum) {
                offsetY = digitHeight;
                canvas.drawText(String.valueOf(currentDigit), x, offsetY, mPaint);
                animating = false;
            } else {
                canvas.drawText(String.valueOf(currentDigit), x, offsetY, mPaint);
                nextDigit = currentDigit - 1;
                if (nextDigit < 0) {
                    nextDigit = 9;
                }
                canvas.drawText(String.valueOf(nextDigit), x, offsetY + digitHeight, mPaint);
            }
        }
    }

}
