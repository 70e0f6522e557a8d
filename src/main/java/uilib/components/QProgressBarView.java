/*
 * A layout holding one inflated QProgressBar that fills it, with progress tracked in
 * currentProgress and reported to an optional listener. setProgress applies a value at once, while
 * setProgressWithAnim climbs toward a higher target one step at a time through main-looper Handler
 * messages. The setters and the handler share this view's monitor, so animation steps and direct
 * updates do not interleave.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class QProgressBarView extends QLinearLayout
{
	protected QProgressBar mProgressBar;
	
	private int animTargetProgress;
	private int currentProgress;
	private int targetProgress;
	
	private OnProgressChangeListener progressListener;
	
	public QProgressBarView(Context context) {
		super(context);
		mProgressBar = (QProgressBar) ContextUtils.inflate(R.layout.layout_progress, null);
		addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}
	
	public QProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = (QProgressBar) ContextUtils.inflate(R.layout.layout_progress, null);
		addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}
	
	public synchronized void setProgress(int progress)
	{
		if (mProgressBar != null)
		{
			// A negative value shows a full bar of 100, while currentProgress and the listener
			// still receive the negative value.
			if (progress >= 0)
			{
				mProgressBar.setProgress(progress);
				mProgressBar.setSecondaryProgress(progress);
			} else
			{
				mProgressBar.setProgress(100);
				mProgressBar.setSecondaryProgress(100);
			}
			if (progressListener != null)
                progressListener.onProgressChanged(progress);
			currentProgress = progress;
		}
	}
	
	public synchronized void setProgressWithAnim(int progress)
	{
		animTargetProgress = progress;
		// Lower targets are applied at once; higher ones start a chain of +1 steps about 2 ms
		// apart, e.g. going from 40 to 45 takes five messages.
		if (currentProgress > animTargetProgress)
			setProgress(animTargetProgress);
		else if (currentProgress != animTargetProgress)
		    mHandler.sendEmptyMessageDelayed(2, 2);
	}
	
	public int getProgress()
	{
		return currentProgress;
	}
	
	public QProgressBar getProgressBar()
	{
		return mProgressBar;
	}
	
	public void setProgressChangeListener(OnProgressChangeListener listener)
    {
        this.progressListener = listener;
    }
	
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			synchronized (QProgressBarView.this)
			{
    			switch (msg.what)
    			{
    			// Moves 2 toward targetProgress, without passing it when rising and without going
    			// below 0, and re-queues itself without delay until they are equal.
    			case 1:
    			{
    				int progress = getProgress();
                    if (targetProgress == progress)
                        break;

                    if (targetProgress > progress)
                    {
                        progress += 2;
                        progress = progress > targetProgress ? targetProgress : progress;
                    }
                    else
                        progress -= 2;

                    progress = progress < 0 ? 0 : progress;
                    setProgress(progress);
                    mHandler.sendEmptyMessage(1);
    				break;
    			}
    			case 2:
                    // animTargetProgress is read on each step, so a later call with a lower target
                    // ends the climb at the next message.
                    if (currentProgress < animTargetProgress)
                    {
                        setProgress(currentProgress+1);
                        mHandler.sendEmptyMessageDelayed(2, 2);
                    }
    			default:
    				break;
    			}
			}
		}
	};	
	
	public interface OnProgressChangeListener
	{
		public void onProgressChanged(int progress);
	}
}
