/*
 * Draws a row of five-pointed stars lit according to a rating in half-star steps. The constructors
 * read size, colors, spacing and count from XML attributes, then build one star outline centred on
 * the origin. onMeasure sizes the view to fit exactly the stars plus padding, and onDraw stamps
 * that outline once per star in the selected color, the normal color, or normal with a selected
 * left half. setRating and setNumStar change this state, rebuild the path, and ask for a redraw or
 * a relayout.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.DensityHelper;

/**
 * 可画星星个数的自定义星星评分控件
 *
 * 功能如下：
 * 1. 可动态设置星星的个数
 * 2. 可设置星星的宽高
 * 3. 可设置星星的间距
 * 4. 可动态指定星星的高亮个数
 * 5. 支持半颗星的评分绘制
 * 6. 支持按照指定的两种颜色进行绘制
 *
 *
 * 属性如下：
 *
 * star_normal_color
 * star_select_color
 * star_size
 * star_spacing
 * star_numb
 *
 */
public class CRatingBar extends View {

    private int starCount;

    private int selectColor;

    private int normalColor;

    private float rating;

    private int starSpacing;

    private int starSize;

    /**
     * Half of starSize by integer division, set in buildStarPath. onDraw uses it to move the
     * origin to the first star's centre.
     */
    private int radius;

    private Path starPath = new Path();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * SRC_ATOP paints only over pixels already drawn, which confines the half-star fill to the
     * star painted just before it.
     */
    private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);


    public CRatingBar(Context context) {
        this(context, null);
    }

    public CRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CRatingBar(Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.init(context, attrs, defStyleAttr, defStyleRes);

        buildStarPath();
    }

    /**
     * With null attrs nothing is read, so every size, color and count stays 0. The view then
     * measures to its padding alone and draws no stars.
     */
    private void init(Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {

        if (null != attrs) {

            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CRatingBar,
                    defStyleAttr,
                    defStyleRes);

            this.starSize       = typedArray.getDimensionPixelSize(R.styleable.CRatingBar_star_size, DensityHelper.dip2px(context, 10));
            this.normalColor    = typedArray.getColor(R.styleable.CRatingBar_star_normal_color, DensityHelper.getColor(context, R.color.rate_normal));
            this.selectColor    = typedArray.getColor(R.styleable.CRatingBar_star_select_color, DensityHelper.getColor(context, R.color.rate_select));
            this.starSpacing    = typedArray.getDimensionPixelSize(R.styleable.CRatingBar_star_spacing, DensityHelper.dip2px(context, 2));
            this.starCount      = typedArray.getInt(R.styleable.CRatingBar_star_numb, 5);

            typedArray.recycle();
        }

    }

    /**
     * The vertices lie on a circle of the given radius at 0, 72, 144, 216 and 288 degrees.
     * Negating the sine for p2 and p3 swaps those two points, so the path visits 0, 144, 288, 72
     * and 216 degrees, each step 144 degrees on, which traces a pentagram. The 0-degree tip points
     * along +x, and the -90 rotation in onDraw turns it upward.
     */
    private void buildStarPath() {
        this.radius = this.starSize / 2;

        float[] p0 = new float[] {
                (float)(this.radius * Math.cos(Math.toRadians(0))),
                (float)(this.radius * Math.sin(Math.toRadians(0)))
        };

        float[] p1 = new float[] {
                (float) (this.radius * Math.cos(Math.toRadians(72))),
                (float) (this.radius * Math.sin(Math.toRadians(72)))
        };

        float[] p2 = new float[] {
                (float) (this.radius * Math.cos(Math.toRadians(144))),
                (float) (-this.radius * Math.sin(Math.toRadians(144)))
        };

        float[] p3 = new float[] {
                (float) (this.radius * Math.cos(Math.toRadians(216))),
                (float) (-this.radius * Math.sin(Math.toRadians(216)))
        };

        float[] p4 = new float[] {
                (float) (this.radius * Math.cos(Math.toRadians(288))),
                (float) (this.radius * Math.sin(Math.toRadians(288)))
        };

        this.starPath.moveTo(p0[0], p0[1]);
        this.starPath.lineTo(p3[0], p3[1]);
        this.starPath.lineTo(p4[0], p4[1]);
        this.starPath.lineTo(p1[0], p1[1]);
        this.starPath.lineTo(p2[0], p2[1]);
        this.starPath.close();

        // Resetting the paint clears the color and transfer mode left over from an earlier draw.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setShader(null);
    }

    public void  setRating(float rating) {

        float mutiple = 2f;

        // Ratings are on a doubled scale and snap to half stars: 7.4 rounds to 7 and becomes 3.5,
        // and 8 becomes 4.0. The value is not clamped, so anything at or above starCount lights
        // every star.
        this.rating = Math.round(rating) / mutiple;

        this.buildStarPath();

        this.postInvalidate();
    }

    public void setNumStar(int numStar) {
        this.starCount = numStar;
        this.buildStarPath();
        // A relayout is needed because the measured width depends on starCount.
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored. With 30 px stars, 6 px spacing, 5 stars and no padding,
        // the view is 5*30 + 4*6 = 174 wide and 30 high.
        int width = this.starSize * this.starCount + this.starSpacing * (this.starCount - 1) + this.getPaddingLeft() + this.getPaddingRight();

        int height = this.starSize + this.getPaddingBottom() + this.getPaddingTop();

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.translate(this.getPaddingLeft() + this.radius, this.getPaddingTop() + this.radius);
        canvas.rotate(-90);

        for(int index = 0; index < this.starCount; index++) {

            canvas.save();
            // After rotate(-90), local +y points right on screen, so each star moves along y by
            // one star size plus the spacing.
            canvas.translate(0, index * (starSize + starSpacing));

            // Because rating is a multiple of 0.5, rating - index is at least 1 for fully lit
            // stars, exactly 0.5 for the half star, and 0 or less for the rest.
            if ((this.rating - index) > 0) {

                if ((this.rating - index) >= 1) {
                    paint.setColor(selectColor);
                    canvas.drawPath(starPath, paint);
                } else {
                    // The star is clipped and filled with the normal color, then the rectangle is
                    // painted over it in the selected color.
                    canvas.save();
                    canvas.clipPath(starPath);
                    paint.setColor(this.normalColor);
                    canvas.drawPath(starPath, paint);
                    paint.setXfermode(xferMode);
                    paint.setColor(selectColor);

                    // The rectangle spans y from -starSize/2 to 0 in rotated coordinates, which is
                    // the left half on screen. (-starSize) >> 1 rounds toward negative infinity,
                    // so a size of 21 gives -11.
                    canvas.drawRect(-this.starSize >> 1,
                            0,
                            this.starSize >> 1,
                            -this.starSize >> 1,
                            paint);

                    // The transfer mode is cleared at once so that later stars draw normally.
                    paint.setXfermode(null);

                    canvas.restore();
                }

            } else {
                paint.setColor(normalColor);
                canvas.drawPath(starPath, paint);
            }


            canvas.restore();
        }

    }
}
