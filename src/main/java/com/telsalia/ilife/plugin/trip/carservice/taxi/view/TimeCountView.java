/*
 * Small countdown ring. It draws a pale full circle, then a progress arc that runs clockwise from
 * the top, then a dot at the arc's leading end, then centered text. setData stores the text and a
 * progress fraction and requests a redraw. onMeasure forces a square size, and onDraw recomputes
 * the size, center and radius from the current dimensions on every draw.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityHelper;

public class TimeCountView extends View {

    private final int backgroundColor = 0xffdfeaff;
    private final int mainColor = 0xff2a70fe;

    /**
     * Shown until setData is first called. A null text skips text drawing entirely.
     */
    private String mText = "0s";
    /**
     * Fraction of a full turn, not clamped. 0 draws no arc, 0.25 draws a quarter ring, and 1 draws
     * the full ring.
     */
    private float mProgress = 0;

    private int mSize; // view的边长
    private int mTextSize; // 字体大小
    private int strokeWidth; // 圆环的线宽
    private int dotRadius; // 点的半径

    private Paint backgroundPaint; // 画背景圆圈的画笔
    private Paint textPaint; //画的文字
    private Paint progressPaint; // 用来画进度的画笔
    private Paint dotPaint; // 画点

    private int radius; // 圆的半径 = 边长的一半 - dotRadius
    private int centerX, centerY;  // 圆心位置

    /**
     * These sizes are in dp and are converted to pixels in init.
     */
    private final int defaultTextSize = 9;
    private final int defaultStrokeWidth = 1;
    private final int defaultPadding = 1;

    public TimeCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TimeCountView(Context context) {
        this(context, null);
    }

    public TimeCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(String text, float progress) {
        mText = text;
        mProgress = progress;
        // postInvalidate schedules the redraw on the UI thread, so setData may also be called from
        // other threads.
        postInvalidate();
    }

    private void init(Context context, AttributeSet attrs) {

        //使用dip给字体大小等进行赋值
        mTextSize = DensityHelper.dip2px(getContext(), defaultTextSize);
        strokeWidth = DensityHelper.dip2px(getContext(), defaultStrokeWidth);
        // The dot's radius also sets the inset of the ring, so changing it shrinks or grows the
        // circle.
        dotRadius = DensityHelper.dip2px(getContext(), 1);

        // 底圈的画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        // 文字的画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mainColor);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 进度条的画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(mainColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        // 画点的画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(mainColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(dotRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int realHeight = getMeasuredHeight();
        int realWidth = getMeasuredWidth();

        //动态设置长宽，设置成满格的，此时不在XML进行设置
        int diameter;
        int paddingHor = getPaddingLeft() + getPaddingRight();
        int paddingVer = getPaddingTop() + getPaddingBottom();

        // Takes the smaller of the inner width and inner height. For example, a 100x60 px view
        // with 10 px padding on each side has an inner area of 80x40, so the diameter is 40 and
        // the measured size becomes 60x60.
        diameter = realWidth - paddingHor > realHeight - paddingVer
                ? realHeight - paddingVer : realWidth - paddingHor;

        setMeasuredDimension(paddingHor + diameter,
                paddingVer + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses the smaller side without offsetting for padding, so drawing is anchored at the
        // top-left. For example, a 60x60 view with a dotRadius of 1 gives a center of (30, 30) and
        // a radius of 29.
        mSize = getHeight() > getWidth() ? getWidth() : getHeight();
        centerX = mSize / 2;
        centerY = mSize / 2;
        radius = mSize / 2 - dotRadius;

        // Drawing order sets the layering: the arc covers the background ring, the dot sits on the
        // arc, and the text goes on top.
        drawBackgroundCircle(canvas);
        drawProgressArc(canvas);
        drawDot(canvas);

        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (mText == null) {
            return;
        }

        Rect bounds = new Rect();

        textPaint.getTextBounds(mText, 0, mText.length(), bounds);

        //只允许绘制东西中宽度方向的中心先，先算出字号高度方向的基线
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Centers the text's top-to-bottom span vertically, where fm.top is negative. For example,
        // a height of 60 with top -10 and bottom 3 gives (60 - 3 - 10) / 2 + 10 = 33.
        int baseline = (getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top;

        // Horizontal centering uses the ink width from getTextBounds, which can differ slightly
        // from the advance width.
        canvas.drawText(mText, getMeasuredWidth() / 2 - bounds.width() / 2, baseline, textPaint);

    }

    /**
     * 画圈上的点
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
        // save and restore limit the rotation to the dot, so the text drawn afterwards is not
        // rotated.
        canvas.save();
        // Rotating about the center by progress times 360 degrees moves the dot clockwise from the
        // top. At 0.25 it sits at three o'clock, matching the arc's end.
        canvas.rotate(mProgress * 360, mSize / 2, mSize / 2);
        canvas.drawCircle(mSize / 2, dotRadius, dotRadius, dotPaint);
        canvas.restore();
    }

    private void drawProgressArc(Canvas canvas) {
        // The rectangle is inset by dotRadius, so the arc follows the background ring, whose
        // radius is mSize / 2 - dotRadius.
        final RectF rectF = new RectF(dotRadius, dotRadius, mSize - dotRadius,
                mSize - dotRadius);

        // The arc starts at -90 degrees, which is twelve o'clock, and sweeps clockwise by progress
        // times 360 degrees.
        canvas.drawArc(rectF, -90, mProgress * 360, false, progressPaint);
    }

    private void drawBackgroundCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
    }
}
