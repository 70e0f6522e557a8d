// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots; the share of filled dots shows the progress (0..100). */
public class DotProgressBar extends View {
    private static final int DOTS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float step = (float) w / DOTS;
        float r = Math.min(step, h) / 3f;
        int filled = Math.round(progress * DOTS / 100f);
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i < filled ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(step * i + step / 2, h / 2f, r, paint);
        }
    }
}
