// Stand-in for Material Components' BottomSheetBehavior (not served here): keeps a CoordinatorLayout child at the
// bottom, collapsed to its peek height, expanded or hidden; it can be dragged and settles to the nearest state.
package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight = PEEK_HEIGHT_AUTO;
    private boolean mHideable;
    private boolean mSkipCollapsed;
    private boolean mDraggable = true;
    private final List<BottomSheetCallback> mCallbacks = new ArrayList<>();
    private V mView;
    private CoordinatorLayout mParent;
    private int mParentHeight;
    private ValueAnimator mSettle;
    private int mTouchSlop = -1;
    private float mDownY, mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocity;
    private boolean mNestedMoved;

    public BottomSheetBehavior() { }

    public BottomSheetBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    // ---- settings ----

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mView != null && mState == STATE_COLLAPSED) moveTo(topFor(STATE_COLLAPSED));
    }

    public int getPeekHeight() { return mPeekHeight; }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
        if (!hideable && mState == STATE_HIDDEN) setState(STATE_COLLAPSED);
    }

    public boolean isHideable() { return mHideable; }

    public void setSkipCollapsed(boolean skipCollapsed) { mSkipCollapsed = skipCollapsed; }

    public boolean getSkipCollapsed() { return mSkipCollapsed; }

    public void setDraggable(boolean draggable) { mDraggable = draggable; }

    public boolean isDraggable() { return mDraggable; }

    @Deprecated
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallbacks.clear();
        if (callback != null) mCallbacks.add(callback);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) { mCallbacks.remove(callback); }

    public int getState() { return mState; }

    public void setState(int state) {
        if (state == mState) return;
        if (state == STATE_HIDDEN && !mHideable) return;
        if (mView == null) {
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALF_EXPANDED || state == STATE_HIDDEN) {
                mState = state;
            }
            return;
        }
        settleTo(state);
    }

    // ---- geometry ----

    private int effectivePeek() {
        if (mPeekHeight != PEEK_HEIGHT_AUTO) return mPeekHeight;
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                mView.getResources().getDisplayMetrics());
        int parentWidth = mParent != null ? mParent.getWidth() : 0;
        return Math.max(min, mParentHeight - parentWidth * 9 / 16);
    }

    private int expandedTop() { return Math.max(0, mParentHeight - mView.getHeight()); }

    private int collapsedTop() { return Math.max(mParentHeight - effectivePeek(), expandedTop()); }

    private int topFor(int state) {
        switch (state) {
            case STATE_EXPANDED: return expandedTop();
            case STATE_HALF_EXPANDED: return Math.max(expandedTop(), mParentHeight / 2);
            case STATE_HIDDEN: return mParentHeight;
            default: return mSkipCollapsed ? expandedTop() : collapsedTop();
        }
    }

    private void moveTo(int top) {
        int delta = top - mView.getTop();
        if (delta != 0) mView.offsetTopAndBottom(delta);
        dispatchSlide(top);
    }

    private void dispatchSlide(int top) {
        int collapsed = collapsedTop(), expanded = expandedTop();
        float offset;
        if (top > collapsed || collapsed == expanded) {
            offset = collapsed == mParentHeight ? 0 : (float) (collapsed - top) / (mParentHeight - collapsed);
        } else {
            offset = (float) (collapsed - top) / (collapsed - expanded);
        }
        for (BottomSheetCallback c : new ArrayList<>(mCallbacks)) c.onSlide(mView, offset);
    }

    private void setStateInternal(int state) {
        if (mState == state) return;
        mState = state;
        if (mView != null) for (BottomSheetCallback c : new ArrayList<>(mCallbacks)) c.onStateChanged(mView, state);
    }

    private void settleTo(final int state) {
        if (mSettle != null) mSettle.cancel();
        int target = topFor(state);
        if (mView.getTop() == target) {
            setStateInternal(state);
            return;
        }
        setStateInternal(STATE_SETTLING);
        mSettle = ValueAnimator.ofInt(mView.getTop(), target);
        mSettle.setDuration(250);
        mSettle.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        mSettle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) { mCanceled = true; }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCanceled) setStateInternal(state);
            }
        });
        mSettle.start();
    }

    private int nearestState(int top, float velocityY) {
        if (mHideable && (velocityY > 2000 || top > collapsedTop() + (mParentHeight - collapsedTop()) / 2)) return STATE_HIDDEN;
        if (velocityY < -1000) return STATE_EXPANDED;
        if (velocityY > 1000) return mSkipCollapsed ? (mHideable ? STATE_HIDDEN : STATE_EXPANDED) : STATE_COLLAPSED;
        return Math.abs(top - expandedTop()) < Math.abs(top - collapsedTop()) || mSkipCollapsed ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    // ---- layout ----

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mParent = parent;
        mView = child;
        parent.onLayoutChild(child, layoutDirection);
        mParentHeight = parent.getHeight();
        int state = mState == STATE_DRAGGING || mState == STATE_SETTLING ? STATE_COLLAPSED : mState;
        if (mState == STATE_SETTLING && mSettle != null && mSettle.isRunning()) return true;
        child.offsetTopAndBottom(topFor(state) - child.getTop());
        return true;
    }

    // ---- dragging ----

    private void ensureSlop() {
        if (mTouchSlop < 0 && mView != null) mTouchSlop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!mDraggable || !child.isShown()) return false;
        ensureSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownY = mLastY = event.getY();
                if (!parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) return false;
                if (mVelocity != null) mVelocity.recycle();
                mVelocity = VelocityTracker.obtain();
                mVelocity.addMovement(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mVelocity == null) return false;
                mVelocity.addMovement(event);
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop && !child.canScrollVertically(-1)) {
                    mDragging = true;
                    mLastY = event.getY();
                    setStateInternal(STATE_DRAGGING);
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!mDraggable || !child.isShown() || mVelocity == null) return false;
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    setStateInternal(STATE_DRAGGING);
                }
                if (mDragging) {
                    int dy = (int) (y - mLastY);
                    mLastY = y;
                    int max = mHideable ? mParentHeight : collapsedTop();
                    int top = Math.max(expandedTop(), Math.min(max, child.getTop() + dy));
                    moveTo(top);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocity.computeCurrentVelocity(1000);
                    settleTo(nearestState(child.getTop(), mVelocity.getYVelocity()));
                }
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                return true;
            default:
                return true;
        }
    }

    // ---- nested scrolling ----

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
            int axes, int type) {
        mNestedMoved = false;
        return mDraggable && (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed,
            int type) {
        int top = child.getTop();
        int newTop = top - dy;
        if (dy > 0) {
            if (top > expandedTop()) {
                newTop = Math.max(newTop, expandedTop());
                consumed[1] = top - newTop;
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            int max = mHideable ? mParentHeight : collapsedTop();
            newTop = Math.min(newTop, max);
            consumed[1] = top - newTop;
        }
        if (consumed[1] != 0) {
            moveTo(newTop);
            setStateInternal(STATE_DRAGGING);
            mNestedMoved = true;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (mNestedMoved) settleTo(nearestState(child.getTop(), 0));
        mNestedMoved = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return mState != STATE_EXPANDED && mNestedMoved;
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
