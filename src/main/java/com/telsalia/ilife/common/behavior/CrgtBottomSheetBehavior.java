/*
 * Wraps the standard bottom sheet behavior so it can be told to ignore the sheet's own drag
 * gestures and, separately, to refuse nested scrolls from scrolling children. Each flag is checked
 * before delegating to the superclass. When a flag is set, the matching method returns false
 * without calling super, so the base drag logic never sees that event. The nested pre-scroll, stop
 * and pre-fling overrides pass straight through. The static from() fetches the instance attached
 * to a view through its CoordinatorLayout params.
 */
package com.telsalia.ilife.common.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CrgtBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Settable directly or through setTouchBlocked. It is read on every touch event, so a change
     * takes effect from the next event onward.
     */
    public boolean touchBlocked = false;
    private boolean nestedScrollBlocked = false;

    public CrgtBottomSheetBehavior() {
    }

    public CrgtBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    public void setNestedScrollBlocked(boolean nestedScrollBlocked) {
        this.nestedScrollBlocked = nestedScrollBlocked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Short-circuit order matters: when blocked, super is not called at all, so the base class
        // gets no part of the gesture to track.
        return !touchBlocked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !touchBlocked && super.onTouchEvent(parent, child, event);
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Refusing at the start means CoordinatorLayout does not accept this behavior for that
        // nested scroll, so the later pre-scroll and fling callbacks for it do not reach this
        // behavior. A flag change does not affect a scroll that was already accepted.
        return !nestedScrollBlocked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target,
            int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
            float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * Gets the CrgtBottomSheetBehavior associated with the given view.
     *
     * @param view The {@link View} with {@link CrgtBottomSheetBehavior}.
     * @return The {@link CrgtBottomSheetBehavior} associated with the {@code view}.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CrgtBottomSheetBehavior<V> from(V view) {
        // Throws IllegalArgumentException in two cases: when the view's parent is not a
        // CoordinatorLayout, and when its behavior is missing, is a plain BottomSheetBehavior or
        // is any other type.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CrgtBottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with CrgtBottomSheetBehavior");
        }
        return (CrgtBottomSheetBehavior<V>) behavior;
    }

}
