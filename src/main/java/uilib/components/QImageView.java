/*
 * An ImageView that keeps its Context and routes each posted Runnable through PerfTracker.wrap
 * with this view before queuing it; QIconFontView builds on it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.PerfTracker;

public class QImageView extends ImageView
{
	protected Context mContext;
	public QImageView(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public QImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	@Override
    public boolean post(Runnable action) {
		action = PerfTracker.wrap(action, this);
		return super.post(action);
	}
}
