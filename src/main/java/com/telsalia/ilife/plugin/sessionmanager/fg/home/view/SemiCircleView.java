package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

public class SemiCircleView extends View {
    public Paint paint = new Paint();

    public SemiCircleView(Context context) {
        this(context, null);
    }

    public SemiCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemiCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2A70FE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A sweep of 360 draws a full ellipse filling the view bounds, not a half. FILL style
        // paints its inside.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        //画圆弧
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Only the paint changes. The new colour appears on the next draw, since nothing here calls
     * invalidate().
     */
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setColorResId(@ColorRes int colorId) {
        paint.setColor(getContext().getResources().getColor(colorId));
    }
}
