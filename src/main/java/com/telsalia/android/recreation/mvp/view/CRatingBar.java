/*
 * Star rating view: the constructor reads star size, colours, spacing and count from XML
 * attributes, and initStar builds one five-point star path centred on the origin with radius half
 * the star size. onDraw reuses that path for every star, shifting the canvas once per star. Stars
 * that the rating fully covers are drawn in the select colour, a fractional remainder becomes one
 * half-filled star, and the rest use the normal colour. Built without attributes, size, count and
 * spacing stay 0, so nothing is drawn and the measured size is padding only.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.R;
import com.telsalia.util.DensityUtil;

public class CRatingBar extends View {
    /*** 每一颗星宽度 */
    public int mStarSize;
    /*** 星之间的间距 */
    public int mStarSpacing;
    /*** 星默认的颜色 */
    public int mStarNormalColor;
    /*** 星选中的颜色 */
    public int mStarSelectColor;
    /*** 设置星的个数 */
    public int mStarNum;
    /*** 默认星数字 */
    public static final int DEFAULT_STAR_NUM = 5;

    /*** 一颗星的角度 */
    public static final int STAR_ARC = 360 / 5;

    /*** 默认的星间距，2dp */
    public static final int DEFAULT_STAR_SPACING_DP = 2;
    /*** 默认的星的宽度 10dp */
    public static final int DEFAULT_STAR_SIZE_DP = 10;

    /**
     * One paint is shared by every star; onDraw changes its colour and transfer mode as it goes.
     */
    public Paint mDefaultPaint;
    public Path starPath = new Path();
    /**
     * SRC_ATOP draws the source only where the destination already has pixels, which confines the
     * half-fill colour to the star drawn just before it.
     */
    public PorterDuffXfermode mMode;
    /*** 想要绘制的星半径大小 */
    public int r;
    /*** 评的分 */
    public float rating;

    public CRatingBar(Context context) {
        this(context, null);
    }

    public CRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        if (attrs != null) {
            TypedArray defaultArr = context.obtainStyledAttributes(attrs,
                    R.styleable.CRatingBar, defStyleAttr, defStyleRes);

            mStarSize = defaultArr.getDimensionPixelSize(R.styleable.CRatingBar_star_size,
                    DensityUtil.dip2px(context, DEFAULT_STAR_SIZE_DP));

            mStarNormalColor = defaultArr.getColor(R.styleable.CRatingBar_star_normal_color,
                    DensityUtil.getColor(context, R.color.rate_normal));

            mStarSelectColor = defaultArr.getColor(R.styleable.CRatingBar_star_select_color,
                    DensityUtil.getColor(context, R.color.rate_select));

            mStarSpacing = defaultArr.getDimensionPixelSize(R.styleable.CRatingBar_star_spacing,
                    DensityUtil.dip2px(context, DEFAULT_STAR_SPACING_DP));

            mStarNum = defaultArr.getInt(R.styleable.CRatingBar_star_numb, DEFAULT_STAR_NUM);

            // The TypedArray is recycled after all values are read from it.
            defaultArr.recycle();
        }
        initStar();
    }

    /*** 初始化星，计算出星上顶点坐标，生成path */
    private void initStar() {
        // Radius is half the star size: a 30 px star gives r = 15, so the path spans −15 to 15
        // around the origin.
        r = mStarSize / 2;

        int pointNum = 5;
        // 72° between neighbouring vertices of the five-point star.
        double pointArc = 2 * Math.PI / pointNum;
        float[] topPoint = new float[2];
        topPoint[0] = (float) (r * Math.cos(0));
        topPoint[1] = (float) (r * Math.sin(0));

        float[] topLPoint = new float[2];
        topLPoint[0] = (float) (r * Math.cos(1 * pointArc));
        topLPoint[1] = (float) (r * Math.sin(1 * pointArc));

        float[] bottomLPoint = new float[2];
        bottomLPoint[0] = (float) (r * Math.cos(2 * pointArc));
        // Negating y puts this vertex at −144°, or 216°, and the next one at 144°; the tops keep
        // their sign at 72° and 288°.
        bottomLPoint[1] = (float) (-r * Math.sin(2 * pointArc));

        float[] bottomRPoint = new float[2];
        bottomRPoint[0] = (float) (r * Math.cos(3 * pointArc));
        bottomRPoint[1] = (float) (-r * Math.sin(3 * pointArc));

        float[] topRPoint = new float[2];
        topRPoint[0] = (float) (r * Math.cos(4 * pointArc));
        topRPoint[1] = (float) (r * Math.sin(4 * pointArc));

        // Vertices are joined in angle order 0°, 144°, 288°, 72°, 216°: each step jumps two
        // vertices, which traces the star outline rather than a pentagon.
        starPath.moveTo(topPoint[0], topPoint[1]);
        starPath.lineTo(bottomRPoint[0], bottomRPoint[1]);
        starPath.lineTo(topRPoint[0], topRPoint[1]);
        starPath.lineTo(topLPoint[0], topLPoint[1]);
        starPath.lineTo(bottomLPoint[0], bottomLPoint[1]);
        starPath.close();

        // The reset leaves the paint with no colour, shader or transfer mode carried over; only
        // anti-aliasing is turned back on.
        mDefaultPaint.reset();
        mDefaultPaint.setAntiAlias(true);
        mDefaultPaint.setShader(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is centred on the origin, so shifting by padding plus r puts the first star's
        // centre inside the padding box.
        canvas.translate(getPaddingLeft() + r, getPaddingTop() + r);
        // Rotating −90° turns the first vertex (at +x) to point up on screen, and the rotated +y
        // axis now points right, so the per-star shift below lays the stars out left to right.
        canvas.rotate(-90);

        for (int i = 0; i < mStarNum; i++) {
            canvas.save();
            // Each star moves one star size plus spacing further along: with size 30 and spacing
            // 6, the stars start 0, 36, 72… px apart.
            canvas.translate(0, (mStarSpacing + mStarSize) * i);
            //判断评分 和 当前星的关系
            if (rating - i > 0) {
                // 位数大于1 则直接画满
                if (rating - i >= 1) {
                    // Example: a rating of 3.5 draws stars 0–2 here, one half star for i = 3
                    // (remainder 0.5), and an empty star for i = 4.
                    mDefaultPaint.setColor(mStarSelectColor);
                    canvas.drawPath(starPath, mDefaultPaint);
                } else {
                    canvas.save();
                    // Clipping to the star keeps the half-fill rectangle inside the star outline;
                    // the extra save and restore undo the clip before the next star.
                    canvas.clipPath(starPath);
                    mDefaultPaint.setColor(mStarNormalColor);
                    canvas.drawPath(starPath, mDefaultPaint);
                    mDefaultPaint.setXfermode(mMode);
                    mDefaultPaint.setColor(mStarSelectColor);
                    // The rectangle spans y from 0 to −r in the rotated frame, which covers one
                    // half of the star. Any remainder between 0 and 1 fills that same half, not a
                    // share that matches the fraction.
                    canvas.drawRect(-mStarSize >> 1, 0, mStarSize >> 1, -mStarSize >> 1, mDefaultPaint);
                    // The transfer mode is cleared so that later stars draw normally.
                    mDefaultPaint.setXfermode(null);
                    canvas.restore();
                }
            } else {
                mDefaultPaint.setColor(mStarNormalColor);
                canvas.drawPath(starPath, mDefaultPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the stars alone, not the measure specs. Example: five 30 px stars
        // with 6 px spacing give 150 + 24 = 174 px wide plus padding, and 30 px high plus padding.
        setMeasuredDimension(mStarSize * mStarNum + (mStarNum - 1) * mStarSpacing + getPaddingLeft() + getPaddingRight(),
                mStarSize + getPaddingBottom() + getPaddingTop());
    }


    /**
     * 设置有几颗评分星
     */
    public void setNumStar(int num) {
        mStarNum = num;
        initStar();
        requestLayout();
    }

    /**
     * 设置评分等级
     */
    public void setRating(float bottomCounts) {
        // The input is counted in half-stars and rounded first: 7 gives 3.5, 6.6 rounds to 7 and
        // gives 3.5, and 9.4 rounds to 9 and gives 4.5.
        rating = Math.round(bottomCounts) / 2f;
        initStar();
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

}
