/*
 * Circular progress indicator that draws a background ring, a percentage label in the centre and a
 * coloured arc sweeping clockwise from the top. Colours, ring width and text size are read once
 * from styled attributes, with defaults where none are given. One Paint is reused for all three
 * drawing steps, so each step sets its own style, width and colour before it draws. setProgress
 * stores the value and requests a redraw.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil;

public class CircleProgressBar extends View {

    /**
     * 最大进度
     */
    public int max = 100;
    public Paint paint = new Paint();
    public int progress;
    //圆环背景颜色
    public int mCircleBgColor;
    public int mTextColor;
    //圆环进度颜色
    public int mProgressColor;
    //圈的宽度像素
    public float mCircleWidth;
    public float mTextSize;

    public CircleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // The TypedArray is recycled once every value is read; the ring width defaults to 5 dp and
        // the text size to 12 dp.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mCircleBgColor = attr.getColor(R.styleable.CircleProgressBar_mCircleBgColor, Color.parseColor("#329b9b9b"));
        mTextColor = attr.getColor(R.styleable.CircleProgressBar_mTextColor, Color.parseColor("#000000"));
        mProgressColor = attr.getColor(R.styleable.CircleProgressBar_mProgressColor, Color.parseColor("#2a70fe"));
        mCircleWidth = attr.getDimension(R.styleable.CircleProgressBar_mCircleWidth, ViewUtil.dpToPixel(5));
        mTextSize = attr.getDimension(R.styleable.CircleProgressBar_mTextSize, ViewUtil.dpToPixel(12));
        attr.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制外部圆环
        paint.setColor(mCircleBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mCircleWidth);
        int width = this.getWidth();
        //圆心x/y
        int circleCenterPoint = width / 2;
        // The radius is inset by half the stroke so the stroke's outer edge meets the view edge: a
        // width of 100 with a 10 px ring gives a radius of 45.
        int r = (int) (circleCenterPoint - mCircleWidth / 2);
        canvas.drawCircle(circleCenterPoint, circleCenterPoint, r, paint);
        //绘制进度文字
        int textProgress = (int) ((float) progress / (float) max * 100);
        String text = textProgress + "%";
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float paintWidth = paint.measureText(text);
        // This centres the baseline vertically: with font top -30 and bottom 8 it sits 38/2 - 8 =
        // 11 px below the centre.
        canvas.drawText(text, circleCenterPoint - paintWidth / 2, circleCenterPoint + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom, paint);
        //外部进度条
        RectF oval = new RectF(circleCenterPoint - r, circleCenterPoint - r, circleCenterPoint + r, circleCenterPoint + r);
        paint.setStrokeWidth(mCircleWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mProgressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc starts at -90 degrees (12 o'clock); the sweep uses integer arithmetic, so
        // progress 33 of 100 gives 11880 / 100 = 118 degrees, and max must not be zero.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
    }

    public void setProgress(int progress) {
        // Values above max are clamped to max, and anything else, negatives included, is stored
        // unchanged; postInvalidate lets this be called from any thread.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

}
