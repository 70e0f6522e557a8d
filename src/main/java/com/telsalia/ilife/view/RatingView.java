/*
 * Draws a row of star drawables that shows a rating in half-star steps. setRating converts its
 * input to halves and asks for a redraw; onDraw moves past the padding and drawStars paints each
 * of starNum slots as full, half or empty, shifting the canvas after each. onMeasure sizes the
 * view from star size, count, spacing and padding.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;
import com.telsalia.util.DensityUtil;

public class RatingView extends View {
    public float rating;
    public int starNum;
    public Drawable star, halfStar, emptyStar;
    public int starSize;
    public int starSpacing;
    public final int DEFAULT_STAR_NUM = 5;
    public Rect rect;
    public Context mContext;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        starNum = DEFAULT_STAR_NUM;
        mContext = context;
        starSize = DensityUtil.dip2px(mContext, 10);
        starSpacing = DensityUtil.dip2px(mContext, 2);
        star = mContext.getResources().getDrawable(R.drawable.whole_star);
        halfStar = mContext.getResources().getDrawable(R.drawable.half_star);
        emptyStar = mContext.getResources().getDrawable(R.drawable.empty_star);

        // One rectangle at the origin serves every star, because the canvas is translated between
        // stars.
        rect = new Rect(0, 0, starSize, starSize);

    }


    public void setRating(float rating) {
        // The input counts half stars: 7.4 rounds to 7 and becomes 3.5, while 8.6 rounds to 9 and
        // becomes 4.5.
        this.rating = Math.round(rating) / 2.0f;

        postInvalidate();
    }

    private void drawStars(Canvas canvas) {
        for (int i = 0; i < starNum; i++) {
            // For 3.5, slots 0 to 2 leave at least 1 and draw full, slot 3 leaves 0.5 and draws
            // half, and slot 4 goes negative and draws empty.
            if (rating - i > 0) {
                if (rating - i >= 1) {
                    star.setBounds(rect);
                    star.draw(canvas);
                } else {
                    halfStar.setBounds(rect);
                    halfStar.draw(canvas);
                }
            } else {
                emptyStar.setBounds(rect);
                emptyStar.draw(canvas);
            }
            // The step is a fixed 12dp, equal to the default 10dp star plus 2dp spacing; it does
            // not read starSize or starSpacing.
            canvas.translate(DensityUtil.dip2px(mContext,12), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getPaddingLeft(), getPaddingTop());
drawStars(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is all stars plus the spacing between them plus padding: five 30 px stars with 6
        // px spacing give 150 + 24 = 174 px before padding, whatever the parent allowed.
        setMeasuredDimension(starSize * starNum + (starNum - 1) * starSpacing + getPaddingLeft() + getPaddingRight(),
                starSize + getPaddingBottom() + getPaddingTop());
    }
}
