/*
 * A flat progress bar drawn straight onto the canvas. It fills from the left edge when horizontal
 * and from the top edge when vertical. setProgress redraws right away. setMax and setDirection
 * only take effect on the next draw.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

public class ProgressView extends View {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public float progress;
    public float max = 100;
    public int direction;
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
        // At exactly max, the whole view takes the lighter gray background and no blue fill is
        // drawn.
        if(progress==max) {
            canvas.drawColor(ResUtil.getPluginColor(R.color.c_339B9B9B));
        }else{
            canvas.drawColor(ResUtil.getPluginColor(R.color.c_FF9B9B9B));
        }
        // Blue is drawn only strictly between 0 and max. For example, width 200, progress 30 and
        // max 100 give a 60-pixel-wide bar. A direction that is neither constant draws nothing.
        if(progress > 0 && progress < max) {
            paint.setColor(ResUtil.getPluginColor(R.color.c_FF2A70FE));
            if(direction == HORIZONTAL) {
                canvas.drawRect(0,0,getWidth()*progress/max,getHeight(),paint);
            }else if(direction == VERTICAL) {
                float top = getHeight() * progress / max;
                canvas.drawRect(0,0,getWidth(),top,paint);
            }
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setMax(float max) {
        this.max = max;
    }
}
