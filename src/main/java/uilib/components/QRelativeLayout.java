/*
 * A RelativeLayout that keeps its constructor Context for subclasses and passes every post()
 * runnable through PerfTracker.wrap, along with this view, before queueing it. The background
 * setter only hands the drawable to the framework.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.PerfTracker;

public class QRelativeLayout extends RelativeLayout {
    protected Context mContext;

    public QRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public QRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
    }

    public QRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mContext = context;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public boolean post(Runnable runnable) {
        // What gets queued is the result of PerfTracker.wrap, not the runnable the caller passed
        // in.
        return super.post(PerfTracker.wrap(runnable, this));
    }
}
