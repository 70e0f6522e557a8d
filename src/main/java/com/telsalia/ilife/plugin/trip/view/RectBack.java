/*
 * Draws a filled white trapezoid whose sides lean inward at 20 degrees and whose top corners are
 * rounded by a 6dp radius. Each draw recomputes the path from the current size. It calls
 * DrawCompleteCall whenever the inward offset of the slanted side differs from the previous draw.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RectBack extends View {
    public Path mTrianglePath = new Path();
    public Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mRadius;

    public int mOffsetX;

    public int mFinallyMeasure;

    public DrawCompleteCall drawCompleteCall;

    public RectBack(Context context) {
        super(context);
        initView();
    }

    public RectBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RectBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTrianglePaint.setColor(Color.parseColor("#FFFFFF"));
        mTrianglePaint.setStrokeWidth(2);
        setBackgroundColor(Color.TRANSPARENT);
        // dip2px adds 0.5 before truncating, so it rounds to the nearest pixel: 6dp at density 2
        // gives 12.
        mRadius = dip2px(getContext(), 6);
    }


    public void setDrawComplete(DrawCompleteCall call) {
        this.drawCompleteCall = call;
    }

    public interface DrawCompleteCall {
        void drawCompleteCall();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    public int getOffsetX() {
        return mOffsetX;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTrianglePath.reset();
        int h = getHeight();
        int w = getWidth();
        // Example: height 100 and radius 12 give d of 88. The offset is 88 times tan 20 degrees,
        // which truncates to 32, and a is 36. The slant stops 12 pixels below the top, where the
        // quadratic corner takes over.
        int d = h - mRadius;
        mOffsetX = (int) (d * Math.tan(20 * (Math.PI / 180)));
        int a = (int) (h * Math.tan(20 * (Math.PI / 180)));
        int b = (int) (d * Math.tan(20 * (Math.PI / 180)));

        mTrianglePath.moveTo(0, h);
        mTrianglePath.lineTo(w, h);
        mTrianglePath.lineTo(w - b, mRadius);
        mTrianglePath.quadTo(w - a, 0, w - a - mRadius, 0);
        mTrianglePath.lineTo(a + mRadius, 0);
        mTrianglePath.quadTo(a, 0, mOffsetX, mRadius);
        mTrianglePath.close();
        canvas.drawPath(mTrianglePath, mTrianglePaint);

        // mFinallyMeasure starts at 0, so the first draw with a non-zero offset fires the
        // callback. Later draws fire it only when the size changes the offset.
        if (drawCompleteCall != null && mFinallyMeasure != mOffsetX) {
            //绘制完成，给一个回调
            drawCompleteCall.drawCompleteCall();
        }
        //记录本次偏移量，用于下次绘制时比较
        mFinallyMeasure = mOffsetX;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
