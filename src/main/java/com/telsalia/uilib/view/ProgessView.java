package com.telsalia.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A progress bar over a grey track, filling horizontally or vertically from the start.
 * DOT_COLOR (the fill colour) is shared by all instances.
 */
public class ProgessView extends View {
    public static int DOT_COLOR = 0xFF2A70FE;
    public static final int BG_COLOR = 0xFFE8E8E8;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public Paint paint;
    public float progress;
    public int direction;
    public float max = 100f;

    public ProgessView(Context context) {
        super(context);
        init();
    }

    public ProgessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BG_COLOR);
        if (progress <= 0 || max <= 0) {
            return;
        }
        float fraction = Math.min(progress, max) / max;
        paint.setColor(DOT_COLOR);
        if (direction == HORIZONTAL) {
            canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), paint);
        } else if (direction == VERTICAL) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * fraction, paint);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
        postInvalidate();
    }

    public void setMax(float max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
