/*
 * Draws a flat progress bar. A grey background is painted first, then a blue rectangle whose size
 * along the chosen direction is progress divided by max. Callers set direction and max first, then
 * call setProgress, which schedules the redraw.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;

public class ProgressView extends View {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    /**
     * Defaults to 0, which matches neither constant, so onDraw paints only the grey background
     * until setDirection is called.
     */
    public int direction;
    public float progress;
    public float max = 100f;
    public Paint paint;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(ResUtil.getPluginColor(R.color.c_FF9B9B9B));
        // Zero or negative progress leaves only the background, so the bar reads as empty.
        if (progress > 0) {
            paint.setColor(ResUtil.getPluginColor(R.color.c_FF2A70FE));
            if (direction == HORIZONTAL) {
                // Width scales with progress / max; with a width of 200, progress 25 and max 100,
                // this fills 50 pixels from the left edge.
                canvas.drawRect(0, 0, getWidth() * progress / max, getHeight(), paint);
            } else if (direction == VERTICAL) {
                // The vertical bar grows downward from the top: with a height of 300 and progress
                // 50 of 100, the top 150 pixels are filled.
                float bottom = getHeight() * progress / max;
                canvas.drawRect(0, 0, getWidth(), bottom, paint);
            }
        }
    }

    /**
     * 设置线性进度条对应方向
     *
     * @param direction {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate allows updates from a non-UI thread; setDirection and setMax do not
        // redraw by themselves, so set them before the progress.
        postInvalidate();
    }
}
