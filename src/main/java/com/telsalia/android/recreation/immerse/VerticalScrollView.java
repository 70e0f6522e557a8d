/*
 * A ScrollView that decides, for each touch gesture, whether its parent may take the touches. On
 * down it claims the gesture. On a move of more than 8 pixels it hands the gesture back to the
 * parent only when the last over-scroll report shows the content clamped at the matching edge. On
 * up, cancel or a secondary pointer up it releases the claim. onOverScrolled records the scroll
 * position and clamp flag that dispatchTouchEvent reads.
 */
package com.telsalia.android.recreation.immerse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 处理与父布局之间的滚动冲突
 */
public class VerticalScrollView extends ScrollView{
	/**
	 * Y of the down event or of the last move that passed the 8-pixel threshold. Smaller moves
	 * leave it unchanged, so a slow drag adds up until it crosses the threshold.
	 */
	public int mLastMotionY;

	public int mScrollY;
	public boolean mClampedY;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollView(Context context) {
		super(context);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Masking strips the pointer index bits, so a secondary finger lifting matches
		// ACTION_POINTER_UP.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				mLastMotionY = (int)ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();
				int moveY = y - mLastMotionY;
				// Finger moving down, for example from 100 to 110 (moveY 10). The parent gets the
				// gesture only if the view sits at scrollY 0 and the last over-scroll was clamped.
				if(moveY > 8){
					mLastMotionY = y;
					if (mScrollY == 0 && mClampedY) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else if (moveY < -8) {
					mLastMotionY = y;
					// Finger moving up. The parent gets the gesture only when the view has
					// scrolled away from 0 and the last over-scroll was clamped.
					if (mScrollY > 0 && mClampedY) {
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;

		}
		// Every event still reaches the ScrollView; only the parent's right to intercept changes.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		mScrollY = scrollY;
		mClampedY = clampedY;
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}
}
