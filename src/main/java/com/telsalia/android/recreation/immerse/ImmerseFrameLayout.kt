/*
 * A FrameLayout that watches vertical drags over the view with id view_pager and fires a refresh
 * or load-more callback when the finger lifts after dragging past that view's top or bottom edge.
 * onInterceptTouchEvent records the down position and takes over a mostly vertical move of more
 * than 8 px when the target cannot scroll further that way. onTouchEvent then sets status to 1 or
 * 2 on each move. dispatchTouchEvent calls the matching listener on ACTION_UP and resets status to
 * 0. mTargetView is bound in onFinishInflate and must exist before any touch arrives.
 */
package com.telsalia.android.recreation.immerse

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import androidx.core.view.MotionEventCompat
import androidx.core.view.ViewCompat
import com.telsalia.android.recreation.R

/**
 * describe:多个单页handle事件mFrameLayout
 */
class ImmerseFrameLayout : FrameLayout {

    interface OnRefreshListener {
        fun onRefresh()
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returned as a coordinate by the two helpers when the tracked pointer is not in the event.
     */
    private val INVALID_COORDINATE = -1

    private val mRefreshTriggerOffset = 20

    private val mLoadMoreTriggerOffset = 20

    private lateinit var mTargetView: View

    var mRefreshListener: OnRefreshListener? = null

    var mLoadMoreListener: OnLoadMoreListener? = null

    private var status: Int = 0//refresh 1 ,load more 2, other 0

    var mLastX: Float = 0.0f

    var mLastY: Float = 0.0f

    private val mTouchSlop = 8

    private var mActivePointerId: Int = 0

    private var mInitDownX: Float = 0.0f

    private var mInitDownY: Float = 0.0f

    /**
     * Finds the index of the tracked pointer in this event, so a missing pointer yields -1 rather
     * than an index error.
     */
    private fun getMotionEventX(event: MotionEvent, activePointId: Int): Float {
        val index = MotionEventCompat.findPointerIndex(event, activePointId)
        return if (index < 0) INVALID_COORDINATE.toFloat() else MotionEventCompat.getX(event, index)
    }

    private fun getMotionEventY(event: MotionEvent, activePointerId: Int): Float {
        val index = MotionEventCompat.findPointerIndex(event, activePointerId)
        return if (index < 0) INVALID_COORDINATE.toFloat() else MotionEventCompat.getY(event, index)
    }

    /**
     * Runs on every ACTION_UP: status 1 fires refresh, 2 fires load more and 0 does nothing; a
     * null listener drops the gesture silently.
     */
    private fun onActivePointerUp() {
        when (status) {
            1 -> {
                mRefreshListener?.onRefresh()
            }
            2 -> {
                mLoadMoreListener?.onLoadMore()
            }
            else -> {
            }
        }
    }

    /**
     * True when the target is already at its bottom, with the offset test passing as long as
     * mLoadMoreTriggerOffset stays positive.
     */
    private fun onCheckCanLoadMore(): Boolean {
        return if (!canChildScrollDown() && mLoadMoreTriggerOffset > 0) {
            true
        } else {
            false
        }
    }

    private fun onCheckCanRefresh(): Boolean {
        return if (!canChildScrollUp() && mRefreshTriggerOffset > 0) {
            true
        } else {
            false
        }
    }

    /**
     * Check if the child can scroll down
     * @return true when the child can scroll down
     */
    fun canChildScrollDown(): Boolean {
        // Below API 14 an AbsListView is judged by its last visible position and the bottom of its
        // last child, and other views by canScrollVertically or a negative scrollY; from API 14 on
        // only canScrollVertically(1) decides.
        return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTargetView is AbsListView) {
                val absListView = mTargetView as AbsListView
                if (absListView.childCount <= 0) {
                    false
                } else absListView.lastVisiblePosition < absListView.childCount - 1
                        || absListView.getChildAt(absListView.childCount - 1).bottom > absListView.paddingBottom
            } else {
                ViewCompat.canScrollVertically(mTargetView, 1) || mTargetView.scrollY < 0
            }
        } else {
            ViewCompat.canScrollVertically(mTargetView, 1)
        }
    }

    /**
     * Check if the child can scroll up
     * @return true when the child can scroll up to
     */
    fun canChildScrollUp(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTargetView is AbsListView) {
                val absListView = mTargetView as AbsListView
                if (absListView.childCount > 0) {
                    absListView.firstVisiblePosition > 0 || absListView.getChildAt(0).top < absListView.paddingTop
                } else {
                    false
                }
            } else {
                ViewCompat.canScrollVertically(mTargetView, -1) || mTargetView.scrollY > 0
            }
        } else {
            ViewCompat.canScrollVertically(mTargetView, -1)
        }
    }

    /**
     * ACTION_UP is handled here before super, so the callback fires even when a child consumed the
     * gesture and onTouchEvent never saw it; the reset makes the next gesture start from status 0.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_UP) {
            onActivePointerUp()
            status = 0
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTargetView = findViewById(R.id.view_pager)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(ev)) {
            MotionEvent.ACTION_DOWN -> {
                // Only the first pointer of the gesture is tracked, and later pointers are
                // ignored.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0)
                mInitDownY = getMotionEventY(ev, mActivePointerId)
                mLastY = mInitDownY
                mInitDownX = getMotionEventX(ev, mActivePointerId)
                mLastX = mInitDownX
            }
            MotionEvent.ACTION_MOVE -> {
                val y = getMotionEventY(ev, mActivePointerId)
                val x = getMotionEventX(ev, mActivePointerId)
                // These deltas are measured from the down point, so small moves add up until they
                // pass the slop: a down at y=100 followed by a move to y=110 with x unchanged
                // gives dy=10, which is greater than 8.
                val dy = y - mInitDownY
                val dx = x - mInitDownX
                mLastY = y
                mLastX = x
                val shouldTrack = Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > mTouchSlop
                // Interception happens only when the target cannot scroll further in the drag
                // direction; otherwise the child keeps the gesture.
                if (dy > 0f && shouldTrack && onCheckCanRefresh()) {
                    return true
                } else if (dy < 0f && shouldTrack && onCheckCanLoadMore()) {
                    return true
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
            event ?: throw NullPointerException()
            val currentY = getMotionEventY(event, mActivePointerId)
            val currentX = getMotionEventX(event, mActivePointerId)
            // Unlike interception, this delta comes from the previous event, so status follows the
            // latest step: dragging down and then back up switches status from 1 to 2 or 0.
            val dy = currentY - mLastY
            val dx = currentX - mLastX
            mLastY = currentY
            mLastX = currentX
            val deltaY = Math.abs(dy)
            val deltaX = Math.abs(dx)
            // A mostly horizontal step returns early and leaves status as the last vertical step
            // set it; for example, dx=12 and dy=3 return false.
            if (deltaX > deltaY && deltaX > mTouchSlop) {
                return false
            }
            status = if (dy > 0f && onCheckCanRefresh()) {
                1
            } else if (dy < 0f && onCheckCanLoadMore()) {
                2
            } else {
                0
            }
        }
        return super.onTouchEvent(event)
    }
}
