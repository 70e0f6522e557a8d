/*
 * ListView that acts as a nested-scrolling child and offers each vertical drag distance to a
 * nested-scrolling parent. The NestedScrollingChild methods delegate to a
 * NestedScrollingChildHelper that init creates and enables. onTouchEvent tracks one pointer. A
 * down, or the first move of each gesture, records its rounded position and starts a vertical
 * nested scroll. Later moves pass their delta to dispatchNestedPreScroll and shift the stored
 * touch point by however far the parent moved this view, and up or cancel ends the nested scroll.
 * Apart from two early returns, each event then also goes to the normal ListView handling.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 支持嵌套滑动（NestedScrollingChild）的ListView
 */
public class NestedListView extends ListView implements NestedScrollingChild {

    public static final String TAG = "NestedListView";
    public NestedScrollingChildHelper mChildHelper;
    /**
     * Last position of the tracked pointer, rounded to whole pixels and corrected by any shift of
     * this view in its window.
     */
    public int mLastTouchX;
    public int mLastTouchY;
    /**
     * Running total of how far nested scrolling has moved this view in its window during the
     * current gesture; zeroed on each down.
     */
    public int[] mNestedOffsets = new int[2];
    public int[] mScrollConsumed = new int[2];
    public int[] mScrollOffset = new int[2];
    public int mScrollPointerId;
    /**
     * Last dy that passed the direction check; it is zeroed on each reset, and zero never counts
     * as opposite.
     */
    public int lastDy;
    /**
     * True until the first ACTION_MOVE of a gesture, which only re-baselines the touch point. It
     * is re-armed on ACTION_UP and ACTION_CANCEL.
     */
    public boolean isFirst = true;

    public NestedListView(Context context) {
        super(context);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The helper must exist before setNestedScrollingEnabled runs, because that call delegates
        // to it.
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * Re-baselines the gesture at pointer index 0 of evt: it clears direction memory and offsets,
     * records that pointer's id and position, and starts a vertical nested scroll. Adding 0.5
     * before the int cast rounds non-negative coordinates to the nearest pixel, so 12.6 becomes
     * 13.
     */
    private void resetScroll(MotionEvent evt) {
        lastDy = 0;
        mNestedOffsets[1] = 0;
        mNestedOffsets[0] = 0;
        mScrollPointerId = MotionEventCompat.getPointerId(evt, 0);
        mLastTouchX = (int) (evt.getX() + 0.5f);
        mLastTouchY = (int) (evt.getY() + 0.5f);
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    /**
     * True only for strictly opposite signs: (5, -3) and (-2, 1) are opposite, while any pair
     * containing zero is not.
     */
    private boolean isSignOpposite(int i, int i1) {
        if (i > 0 && i1 < 0) return true;
        if (i < 0 && i1 > 0) return true;
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        MotionEvent vtev = MotionEvent.obtain(evt);
        final int action = MotionEventCompat.getActionMasked(evt);
        final int actionIndex = MotionEventCompat.getActionIndex(evt);

        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsets[1] = 0;
            mNestedOffsets[0] = 0;
        }

        // The copy is shifted by the accumulated nested offset, but the ListView handling at the
        // end receives the original evt.
        vtev.offsetLocation(mNestedOffsets[0], mNestedOffsets[1]);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                resetScroll(evt);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                isFirst = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(evt, mScrollPointerId);
                // A tracked id missing from this event makes the move unusable; the event is
                // dropped before the ListView sees it and the copy is recycled.
                if (index < 0) {
                    CRGTLog.e(TAG,"Error processing scroll; pointer index for id " +
                            mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    vtev.recycle();
                    return false;
                }

                int x = (int) (MotionEventCompat.getX(evt, index) + 0.5f);
                int y = (int) (MotionEventCompat.getY(evt, index) + 0.5f);

                // Deltas are the last position minus the current one, so a finger moving up 10 px
                // gives dy = 10.
                int dx = mLastTouchX - x;
                int dy = mLastTouchY - y;
                // That first move is consumed here and never reaches the ListView, and its
                // baseline comes from pointer index 0 rather than from the tracked pointer.
                if (isFirst) {
                    CRGTLog.i("pyt", "FIRST");
                    isFirst = false;
                    resetScroll(evt);
                    vtev.recycle();
                    return true;
                }
                // 滑动方向反转时忽略本次移动
                if (!isSignOpposite(lastDy, dy)) {
                    // An ignored move leaves mLastTouchY unchanged. So after lastDy 5, a finger
                    // drifting down keeps producing negative dy against the same point, and each
                    // such move is skipped until the finger passes back over that point or a new
                    // gesture starts.
                    lastDy = dy;
                    CRGTLog.i("pyt", "move lastY" + mLastTouchY + ",y=" + y + ",dy=" + dy);
                    // When the parent reacts, mScrollOffset holds how far this view moved in its
                    // window, and that is added to the running nested offset.
                    if (dispatchNestedPreScroll(dx, dy, mScrollConsumed, mScrollOffset)) {
                        vtev.offsetLocation(mScrollOffset[0], mScrollOffset[1]);
                        mNestedOffsets[0] += mScrollOffset[0];
                        mNestedOffsets[1] += mScrollOffset[1];
                    }
                    // Subtracting the window shift keeps the next delta measured from the view's
                    // new position: if the parent moved the view up 10 px, a finger at y 90 is
                    // stored as 100, so only further finger travel counts.
                    mLastTouchX = x - mScrollOffset[0];
                    mLastTouchY = y - mScrollOffset[1];
                }
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // The new finger takes over tracking, and its rounded position becomes the
                // baseline.
                mScrollPointerId = MotionEventCompat.getPointerId(evt, actionIndex);
                mLastTouchX = (int) (MotionEventCompat.getX(evt, actionIndex) + 0.5f);
                mLastTouchY = (int) (MotionEventCompat.getY(evt, actionIndex) + 0.5f);
            }
            break;
            // When the tracked finger lifts, tracking moves to a remaining finger.
            case MotionEventCompat.ACTION_POINTER_UP: {
                if (MotionEventCompat.getPointerId(evt, actionIndex) == mScrollPointerId) {
                    // Lifting the finger at index 0 hands tracking to index 1; lifting the tracked
                    // finger at any other index hands it to index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = MotionEventCompat.getPointerId(evt, newIndex);
                    mLastTouchX = (int) (MotionEventCompat.getX(evt, newIndex) + 0.5f);
                    mLastTouchY = (int) (MotionEventCompat.getY(evt, newIndex) + 0.5f);
                }
            }
            break;
        }

        vtev.recycle();
        // The original event goes through normal ListView handling, and returning true keeps the
        // rest of the gesture coming to this view.
        super.onTouchEvent(evt);
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }
}
