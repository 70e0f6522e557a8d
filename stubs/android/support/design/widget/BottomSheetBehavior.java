// Stand-in for the legacy support BottomSheetBehavior (not served here): a sheet that is dragged, nested-scrolled and settled between collapsed, expanded and hidden.
package android.support.design.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int PEEK_HEIGHT_AUTO = -1;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private int mPeekHeight = PEEK_HEIGHT_AUTO;
    private boolean mHideable;
    private boolean mSkipCollapsed;
    private int mState = STATE_COLLAPSED;
    private int mParentHeight;
    private int mMinOffset;
    private int mMaxOffset;
    private WeakReference<V> mViewRef;
    private BottomSheetCallback mCallback;
    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private boolean mIgnoreEvents;
    private float mInitialY;
    private float mLastY;
    private int mTouchSlop = -1;
    private boolean mNestedScrolled;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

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

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        V view = mViewRef == null ? null : mViewRef.get();
        if (view != null && mParentHeight > 0) {
            computeOffsets(view);
            if (mState == STATE_COLLAPSED) view.requestLayout();
        }
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    public boolean isHideable() {
        return mHideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public int getState() {
        return mState;
    }

    public final void setState(int state) {
        if (state == mState) return;
        if (state == STATE_HIDDEN && !mHideable) return;
        V child = mViewRef == null ? null : mViewRef.get();
        if (child == null || mParentHeight == 0) {
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HIDDEN) mState = state;
            return;
        }
        settleTo(child, state);
    }

    private int effectivePeek(View child) {
        if (mPeekHeight == PEEK_HEIGHT_AUTO) {
            return Math.min(child.getHeight(), Math.max(mParentHeight - mParentHeight * 9 / 16, 1));
        }
        return mPeekHeight;
    }

    private void computeOffsets(View child) {
        mMinOffset = Math.max(0, mParentHeight - child.getHeight());
        mMaxOffset = Math.max(mParentHeight - effectivePeek(child), mMinOffset);
    }

    private int topFor(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return mMinOffset;
            case STATE_HIDDEN:
                return mParentHeight;
            default:
                return mMaxOffset;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mParentHeight = parent.getHeight();
        if (mViewRef == null || mViewRef.get() != child) mViewRef = new WeakReference<>(child);
        computeOffsets(child);
        if (mState != STATE_DRAGGING && mState != STATE_SETTLING) {
            child.offsetTopAndBottom(topFor(mState) - child.getTop());
        }
        if (mTouchSlop < 0) mTouchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        return true;
    }

    private void setStateInternal(int state) {
        if (mState == state) return;
        mState = state;
        V view = mViewRef == null ? null : mViewRef.get();
        if (view != null && mCallback != null) mCallback.onStateChanged(view, state);
    }

    private void dispatchSlide(View child) {
        if (mCallback == null) return;
        int top = child.getTop();
        float offset;
        if (top > mMaxOffset) {
            int range = mParentHeight - mMaxOffset;
            offset = range == 0 ? -1f : (float) (mMaxOffset - top) / range;
        } else {
            int range = mMaxOffset - mMinOffset;
            offset = range == 0 ? 1f : (float) (mMaxOffset - top) / range;
        }
        mCallback.onSlide(child, offset);
    }

    private void moveTo(View child, int top) {
        int max = mHideable ? mParentHeight : mMaxOffset;
        top = Math.max(mMinOffset, Math.min(top, max));
        child.offsetTopAndBottom(top - child.getTop());
        dispatchSlide(child);
    }

    private void settleTo(final V child, final int state) {
        if (mAnimator != null) mAnimator.cancel();
        int target = topFor(state == STATE_COLLAPSED && mSkipCollapsed && mHideable ? STATE_HIDDEN : state);
        final int finalState = state == STATE_COLLAPSED && mSkipCollapsed && mHideable ? STATE_HIDDEN : state;
        if (child.getTop() == target) {
            setStateInternal(finalState);
            return;
        }
        setStateInternal(STATE_SETTLING);
        mAnimator = ValueAnimator.ofInt(child.getTop(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                child.offsetTopAndBottom(value - child.getTop());
                dispatchSlide(child);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) setStateInternal(finalState);
            }
        });
        mAnimator.start();
    }

    private int stateForRelease(View child, float yVelocity) {
        int top = child.getTop();
        if (yVelocity < -1000) return STATE_EXPANDED;
        if (mHideable && yVelocity > 1000 && top > mMaxOffset - 1) return STATE_HIDDEN;
        if (yVelocity > 1000) return mHideable && top > mMaxOffset ? STATE_HIDDEN : STATE_COLLAPSED;
        if (mHideable && top > (mMaxOffset + mParentHeight) / 2) return STATE_HIDDEN;
        return Math.abs(top - mMinOffset) < Math.abs(top - mMaxOffset) ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    private static boolean isInside(View child, MotionEvent ev) {
        return ev.getY() >= child.getTop() && ev.getY() < child.getBottom() && ev.getX() >= child.getLeft() && ev.getX() < child.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIgnoreEvents = !isInside(child, event);
                mInitialY = mLastY = event.getY();
                mDragging = false;
                if (mVelocityTracker != null) mVelocityTracker.recycle();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIgnoreEvents) return false;
                if (mVelocityTracker != null) mVelocityTracker.addMovement(event);
                if (!mDragging && Math.abs(event.getY() - mInitialY) > Math.max(mTouchSlop, 1) && !mNestedScrolled) {
                    mDragging = true;
                    mLastY = event.getY();
                    setStateInternal(STATE_DRAGGING);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIgnoreEvents = false;
                return false;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isInside(child, event);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mInitialY) > Math.max(mTouchSlop, 1)) {
                    mDragging = true;
                    setStateInternal(STATE_DRAGGING);
                }
                if (mDragging) {
                    moveTo(child, child.getTop() + (int) (event.getY() - mLastY));
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settleTo(child, stateForRelease(child, mVelocityTracker.getYVelocity()));
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        mNestedScrolled = false;
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) {
            if (newTop < mMinOffset) {
                consumed[1] = currentTop - mMinOffset;
                child.offsetTopAndBottom(-consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                child.offsetTopAndBottom(-dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            int max = mHideable ? mParentHeight : mMaxOffset;
            if (newTop <= max) {
                consumed[1] = dy;
                child.offsetTopAndBottom(-dy);
                setStateInternal(STATE_DRAGGING);
            } else {
                consumed[1] = currentTop - max;
                child.offsetTopAndBottom(-consumed[1]);
                setStateInternal(STATE_COLLAPSED);
            }
        }
        if (consumed[1] != 0) dispatchSlide(child);
        mNestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (child.getTop() == mMinOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (!mNestedScrolled) return;
        settleTo(child, stateForRelease(child, 0));
        mNestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return mState != STATE_EXPANDED;
    }
}
