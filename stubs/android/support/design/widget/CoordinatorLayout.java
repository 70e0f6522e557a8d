// Stand-in for the legacy support CoordinatorLayout (not served here): a FrameLayout that hands touch, layout and nested scrolling to child behaviors.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

public class CoordinatorLayout extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private View mBehaviorTouchView;
    private final boolean[] mNestedAccepted = new boolean[64];
    private final int[] mTempConsumed = new int[2];

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
            return false;
        }

        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
            return false;
        }

        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            String name = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "layout_behavior");
            if (name != null) mBehavior = parseBehavior(c, attrs, name);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
            if (p instanceof LayoutParams) mBehavior = ((LayoutParams) p).mBehavior;
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
        }
    }

    static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
        String full = name.startsWith(".") ? context.getPackageName() + name : name;
        try {
            Class<?> clazz = Class.forName(full, false, context.getClassLoader());
            Constructor<?> c = clazz.getConstructor(Context.class, AttributeSet.class);
            return (Behavior) c.newInstance(context, attrs);
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate Behavior subclass " + full, e);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private static Behavior behaviorOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mBehavior : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior b = behaviorOf(child);
            if (b != null) b.onLayoutChild(this, child, getLayoutDirection());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) mBehaviorTouchView = null;
        if (mBehaviorTouchView == null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                Behavior b = behaviorOf(child);
                if (b != null && b.onInterceptTouchEvent(this, child, ev)) {
                    mBehaviorTouchView = child;
                    break;
                }
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean intercepted = mBehaviorTouchView != null;
            if (!intercepted) mBehaviorTouchView = null;
            return intercepted;
        }
        return mBehaviorTouchView != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (mBehaviorTouchView != null) {
            Behavior b = behaviorOf(mBehaviorTouchView);
            if (b != null) handled = b.onTouchEvent(this, mBehaviorTouchView, ev);
        } else {
            for (int i = getChildCount() - 1; i >= 0 && !handled; i--) {
                View child = getChildAt(i);
                Behavior b = behaviorOf(child);
                if (b != null && b.onTouchEvent(this, child, ev)) {
                    handled = true;
                    mBehaviorTouchView = child;
                }
            }
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mBehaviorTouchView = null;
        return handled || super.onTouchEvent(ev);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean handled = false;
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            boolean accepted = b != null && b.onStartNestedScroll(this, view, child, target, nestedScrollAxes);
            mNestedAccepted[i] = accepted;
            handled |= accepted;
        }
        return handled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(child, target, nestedScrollAxes);
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) b.onNestedScrollAccepted(this, view, child, target, nestedScrollAxes);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) b.onStopNestedScroll(this, view, target);
            mNestedAccepted[i] = false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) b.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int x = 0;
        int y = 0;
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b == null) continue;
            mTempConsumed[0] = 0;
            mTempConsumed[1] = 0;
            b.onNestedPreScroll(this, view, target, dx, dy, mTempConsumed);
            x = dx > 0 ? Math.max(x, mTempConsumed[0]) : Math.min(x, mTempConsumed[0]);
            y = dy > 0 ? Math.max(y, mTempConsumed[1]) : Math.min(y, mTempConsumed[1]);
        }
        consumed[0] = x;
        consumed[1] = y;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) handled |= b.onNestedFling(this, view, target, velocityX, velocityY, consumed);
        }
        return handled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean handled = false;
        for (int i = 0; i < getChildCount() && i < mNestedAccepted.length; i++) {
            if (!mNestedAccepted[i]) continue;
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) handled |= b.onNestedPreFling(this, view, target, velocityX, velocityY);
        }
        return handled;
    }
}
