/*
 * EditText that draws its own hint, right-aligned at the right padding and vertically centred,
 * instead of letting the framework place it. init moves the hint into mHint and clears the real
 * one. onDraw then paints mHint with mHintPaint whenever the text is empty, using the hint color
 * for the current drawable state.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telsalia.ilife.plugin.trip.R;

public class FixedCursorEditText extends EditText {

    public int mCurHintTextColor;
    public Paint mHintPaint;
    public CharSequence mHint;


    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //将hint抽取出来并删除，防止hint影响pading
        mHint = getHint();
        // mHint is captured once here, so a later setHint call is not picked up by the custom
        // drawing.
        setHint("");

        //设置画笔
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Text size is copied only once, so a later setTextSize leaves the drawn hint at the
        // original size.
        mHintPaint.setTextSize(getTextSize());
        //设置hint位于右侧
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制hint
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            canvas.save();
            //采用hintcolor
            ColorStateList colorList = getHintTextColors();
            if (colorList != null) {
                int color = colorList.getColorForState(getDrawableState(), 0);
                // The paint color is updated only when the resolved color differs from the last
                // one applied.
                if (color != mCurHintTextColor) {
                    mCurHintTextColor = color;
                    mHintPaint.setColor(color);
                }
            }
            Paint.FontMetricsInt metrics = mHintPaint.getFontMetricsInt();
            //计算baseline
            int baselineY = getHeight() - metrics.bottom + metrics.top;
            baselineY = baselineY / 2 - metrics.top;
            // With right alignment, x is the text's right edge; adding getScrollX keeps the hint
            // at the visible right padding while the content scrolls sideways.
            canvas.drawText(mHint, 0, mHint.length(), getWidth() - getPaddingRight() + getScrollX(), baselineY, mHintPaint);
            canvas.restore();
        }
    }
}
