package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.obvidor.cementadapter.LoadMoreRecyclerView;

/**
 * Channel list of the entertainment tab. It keeps touch events from the outer pager while it can
 * scroll, hands a downward pull at the top to the parent (pull-to-refresh), and can be frozen with
 * setIfCanScrool(false).
 */
public class MyRecycleview extends LoadMoreRecyclerView {
    private boolean mCanScroll = true;
    private int mLastX;
    private int mLastY;

    public MyRecycleview(Context context) {
        super(context);
    }

    public MyRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIfCanScrool(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mCanScroll && super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mCanScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (getParent() != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(mCanScroll);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int dx = x - mLastX;
                int dy = y - mLastY;
                boolean pullDownAtTop = !canScrollVertically(-1) && dy > 0 && Math.abs(dy) > Math.abs(dx);
                if (pullDownAtTop || !mCanScroll) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
