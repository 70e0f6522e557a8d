/*
 * Custom view that fills a white trapezoid, wide at the bottom and narrowing upward, with sides
 * leaning 20 degrees from vertical and top corners rounded at 6dp. onDraw rebuilds the path from
 * the current size and stores the side inset in mOffsetX for getOffsetX. It calls the
 * DrawCompleteCall when that inset differs from the previous draw. onMeasure uses half the screen
 * width, and 50dp plus vertical padding, when the parent gives only an upper limit.
 */
package com.telsalia.ilife.plugin.sessionmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ScreenUtil2;

public class RectBack extends View {

    public Path mTrianglePath;
    public Paint mTrianglePaint;
    public int mScreenWidth;
    /**
     * Corner radius in pixels, set once from 6dp.
     */
    public int mRadius;

    public int mOffsetX;


    /**
     * Holds mOffsetX from the previous draw. It starts at 0, so the first draw with a nonzero
     * inset calls a registered callback.
     */
    public int mFinallyMeasure;
    public DrawCompleteCall drawCompleteCall;


    public RectBack(Context context) {
        super(context);
        mTrianglePath = new Path();
        mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    public RectBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTrianglePath = new Path();
        mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    public RectBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrianglePath = new Path();
        mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5, which truncates to
        // 17.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        // The screen width is copied once, when the view is constructed.
        mScreenWidth = ScreenUtil2.screenWidth;
        // With the paint's default fill style, the path is filled solid white.
        mTrianglePaint.setColor(Color.parseColor("#FFFFFF"));
        mTrianglePaint.setStrokeWidth(2);
        setBackgroundColor(Color.TRANSPARENT);
        mRadius = dip2px(getContext(), 6);
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTrianglePath.reset();
        int height = getHeight();
        int width = getWidth();

        // Equals offsetBottom: how far each slanted side moves inward between the bottom edge and
        // the start of the corner curve. With height 100 and radius 12, tan 20° ≈ 0.364 gives 32,
        // while offsetTop comes to 36.
        mOffsetX = (int) (Math.tan(Math.PI / 180 * 20) * (height - mRadius));
        int offsetTop = (int) (height * Math.tan(Math.PI / 180 * 20));
        int offsetBottom = (int) ((height - mRadius) * Math.tan(Math.PI / 180 * 20));

        // The path runs along the bottom, up the right slant, around the top-right curve, across
        // the top and around the top-left curve; close then draws the left slant back down to the
        // start.
        mTrianglePath.moveTo(0, height);
        mTrianglePath.lineTo(width, height);
        mTrianglePath.lineTo(width - offsetBottom, mRadius);
        mTrianglePath.quadTo(width - offsetTop,
                0,
                width - offsetTop - mRadius, 0);
        mTrianglePath.lineTo(offsetTop + mRadius, 0);
        mTrianglePath.quadTo(offsetTop, 0, mOffsetX, mRadius);
        mTrianglePath.close();

        canvas.drawPath(mTrianglePath, mTrianglePaint);
        // Calling back only when the inset changes means repeated redraws at the same size do not
        // fire the callback again.
        if (drawCompleteCall != null && mFinallyMeasure != mOffsetX) {
            drawCompleteCall.drawCompleteCall();
        }
        mFinallyMeasure = mOffsetX;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int MaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int MaxHeight = MeasureSpec.getSize(heightMeasureSpec);
        //宽高自己测量
        int WidthModel = MeasureSpec.getMode(widthMeasureSpec);
        int HeightModel = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth;
        int mHeight;
        // AT_MOST gets half the screen width and 50dp plus vertical padding; EXACTLY and
        // UNSPECIFIED use the spec size as given.
        mWidth = WidthModel == MeasureSpec.AT_MOST ? mScreenWidth / 2 : MaxWidth;
        mHeight = HeightModel == MeasureSpec.AT_MOST ? getPaddingTop() + getPaddingBottom() + dip2px(getContext(), 50) : MaxHeight;
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setDrawComplete(DrawCompleteCall drawCompleteCall) {
        this.drawCompleteCall = drawCompleteCall;
    }

    public interface DrawCompleteCall {
        void drawCompleteCall();
    }

}
