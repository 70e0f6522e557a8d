/*
 * Draws a bar that paints BG_COLOR over the whole view and then fills a DOT_COLOR rectangle sized
 * by progress divided by max. Callers choose the direction and max, then setProgress stores the
 * value and asks for a redraw.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgessView extends View {
    public static final int DOT_COLOR=0xFF2A70FE;
    public static final int BG_COLOR=0xFFe8e8e8;
    public Paint paint;
    public float progress;
    /**
     * Must be HORIZONTAL or VERTICAL; any other value, including the default 0, draws only the
     * background.
     */
    public int direction;
    public static final int HORIZONTAL=1;
    public static final int VERTICAL=2;
    /**
     * Value that fills the whole bar; progress is read against it.
     */
    public float max=100f;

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

    private  void init(Context context){
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas .drawColor(BG_COLOR);
        if(progress>0){
            paint.setColor(DOT_COLOR);
            if(direction==HORIZONTAL){
                // Fills from the left edge: width 200, progress 30 and max 100 give a rectangle 60
                // px wide. Nothing limits progress to max.
                canvas.drawRect(0,0,getWidth()*progress/max,getHeight(),paint);
            }else if(direction==VERTICAL) {
                // The vertical fill grows from the top edge downward.
                float height=getHeight()*progress/max;
                canvas.drawRect(0,0,getWidth(),height,paint);

            }
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate lets the value be set from a thread other than the UI thread.
        postInvalidate();
    }
}
