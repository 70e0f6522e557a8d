/*
 * A LinearLayout that keeps its Context and wraps each Runnable given to post with
 * PerfTracker.wrap, passing this view, before queuing it; QOperationBar and QProgressBarView
 * extend it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PerfTracker;

public class QLinearLayout extends LinearLayout
{
	protected Context mContext;
	public QLinearLayout(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public QLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	@Override
    public boolean post(Runnable action) {
		action = PerfTracker.wrap(action, this);
		return super.post(action);
	}
}
