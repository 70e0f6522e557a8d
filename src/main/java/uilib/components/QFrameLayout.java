/*
 * A FrameLayout that keeps the Context it was built with and hands every posted Runnable to
 * PerfTracker.wrap, together with this view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.PerfTracker;

public class QFrameLayout extends FrameLayout {
	protected Context mContext;
	public QFrameLayout(Context context) {
		super(context);
		this.mContext = context;
	}
	public QFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	@Override
    public boolean post(Runnable action) {
		action = PerfTracker.wrap(action, this);
		return super.post(action);
	}
}
