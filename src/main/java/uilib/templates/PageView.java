/*
 * Acts as a page container that blocks touches to its children until the page is marked ready, and
 * that reports its first completed draw once to a listener. Measure, layout, draw, touch dispatch
 * and touch interception are each timed with PerfTracker.currentTime() and passed to
 * PerfTracker.record. Touch dispatch failures are logged and reported as unhandled instead of
 * being rethrown.
 */
package uilib.templates;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.PerfTracker;

/**
 * pageInitDone 为 false 时拦截所有触摸事件，即当页面没有加载完毕时，
 * 阻止滑动发生。
 *
 */
public class PageView extends RelativeLayout {

	/**
	 * 首次绘制完成时回调
	 */
	public interface DrawCallBackListener {
		void onFirstDraw();
	}

	/**
	 * Set once the callback has fired, so later draws never fire it again.
	 */
	private boolean drawCallbackNotified;
	private DrawCallBackListener drawCallBackListener;

	/**
	 * Starts true, so touches pass through normally until setPageInitDone(false) is called.
	 */
	private boolean pageInitDone = true;

	public PageView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long start = PerfTracker.currentTime();
		super.dispatchDraw(canvas);
		// Fires after the children have drawn; if no listener is set yet, the flag stays false and
		// the first draw after one is set fires it.
		if (!drawCallbackNotified && drawCallBackListener != null) {
			drawCallbackNotified = true;
			drawCallBackListener.onFirstDraw();
		}
		PerfTracker.record(this, "dispatchDraw()", start, true, 1);
	}

	public void setDrawCallBackListener(DrawCallBackListener drawCallBackListener) {
		this.drawCallBackListener = drawCallBackListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Timing is recorded only on this path; the blocked path returns without recording
		// anything.
		if (pageInitDone) {
			long start = PerfTracker.currentTime();
			boolean reval = super.onInterceptTouchEvent(ev);
			PerfTracker.record(this, "onInterceptTouchEvent(), action=" + ev.getAction(),
					start, true, 1);
			return reval;
		}

		// Returning true hands every touch to this view, so children see no touches while the page
		// is not ready.
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		long start = PerfTracker.currentTime();
		boolean reval;
		// Any exception from child touch handling is logged, and the event is reported as not
		// handled instead of crashing.
		try {
			reval = super.dispatchTouchEvent(ev);
		} catch (Exception ex) {
			Log.i("PageView", "dispatchTouchEvent : ", ex);
			reval = false;
		}

		PerfTracker.record(this, "dispatchTouchEvent(), action=" + ev.getAction(), start,
				true, 1);
		return reval;
	}

	public void setPageInitDone(boolean pageInitDone) {
		this.pageInitDone = pageInitDone;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		long start = PerfTracker.currentTime();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		long end = PerfTracker.currentTime();
		// Runs after the parent has measured, so PerfTracker.checkLayout sees the measured
		// children.
		PerfTracker.checkLayout(this);
		PerfTracker.record(this.toString(), "onMeasure()", start, end, true, 1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		long start = PerfTracker.currentTime();
		super.onLayout(changed, l, t, r, b);
		long end = PerfTracker.currentTime();
		PerfTracker.checkLayout(this);
		PerfTracker.record(this.toString(), "onLayout()", start, end, true, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long start = PerfTracker.currentTime();
		super.onDraw(canvas);
		PerfTracker.record(this.toString(), "onDraw()", start, true, 1);
	}
}
