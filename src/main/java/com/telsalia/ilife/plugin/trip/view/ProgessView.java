/*
 * Custom view that draws a grey track and fills part of it with a blue bar in proportion to
 * progress/max. The direction set by the caller decides whether the bar grows left to right or top
 * to bottom. Only setProgress schedules a redraw, so direction and max should be set before
 * progress is pushed.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telsalia.ilife.plugin.trip.R;

import unnamed.ResHelper;

public class ProgessView extends View {

    public final static int HORIZONTAL = 1;
    public final static int VERTICAL = 2;

    /**
     * Defaults to 0, which matches neither constant, so only the background is drawn until
     * setDirection is called.
     */
    private int direction;
    private float max = 100;
    private float progress;
    private Paint paint;

    public ProgessView(Context context) {
        super(context);
        init(context);
    }

    public ProgessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * No invalidate here; the change shows on the next redraw.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMax(float max) {
        this.max = max;
    }

    /**
     * postInvalidate can be called from a non-UI thread.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ResHelper.getColor(R.color.c_E8E8E8));
        // Zero or negative progress leaves just the track colour.
        if (progress > 0) {
            paint.setColor(ResHelper.getColor(R.color.c_FF2A70FE));
            if (direction == HORIZONTAL) {
                // Example: a width of 200, progress 30 and max 100 give a bar from x 0 to 60 at
                // full height.
                canvas.drawRect(0, 0, getWidth() * progress / max, getHeight(), paint);
            } else if (direction == VERTICAL) {
                float fullHeight = getHeight();
                // The bar starts at the top edge and grows downward.
                canvas.drawRect(0, 0, getWidth(), fullHeight * progress / max, paint);
            }
        }
    }
}
