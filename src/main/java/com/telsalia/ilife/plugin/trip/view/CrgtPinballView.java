/*
 * FrameLayout host that passes its draw, layout and size-change callbacks on to a CrgtBallView
 * created with this view as its owner, so the ball object does the work while this class only
 * relays the framework lifecycle.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CrgtPinballView extends FrameLayout {
    public CrgtBallView ballView;
    public boolean startEnable;

    public CrgtPinballView(Context context) {
        this(context, null);
    }

    public CrgtPinballView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CrgtPinballView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; clearing the flag makes onDraw, and so
        // ballView.onDraw, run on each draw pass.
        setWillNotDraw(false);
        // Created in the constructor, so ballView is set before any layout, size or draw callback
        // reaches it.
        ballView = new CrgtBallView(this);
    }

    public CrgtBallView getBallView() {
        return ballView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ballView.onDraw();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ballView.onLayout(changed);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new width and height are passed on; the old size is dropped.
        ballView.onSizeChanged(w, h);
    }
}
