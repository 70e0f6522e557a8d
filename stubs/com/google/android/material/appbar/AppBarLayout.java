// Stand-in for Material Components' AppBarLayout (not served here): a vertical LinearLayout whose
// scroll-flagged children collapse away as nested scrolling moves it up inside a CoordinatorLayout.
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private int mPendingExpanded; // 0 none, 1 expand, 2 collapse
    private int mLastOffset = Integer.MIN_VALUE;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() { return new Behavior(); }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) { mListeners.remove(listener); }

    void dispatchOffsetUpdates(int offset) {
        if (offset == mLastOffset) return;
        mLastOffset = offset;
        for (OnOffsetChangedListener l : new ArrayList<>(mListeners)) l.onOffsetChanged(this, offset);
    }

    /** Height of the children, from the top, that carry the scroll flag. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if ((lp.scrollFlags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) break;
            range += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if ((lp.scrollFlags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                range -= child.getMinimumHeight();
                break;
            }
        }
        return Math.max(0, range);
    }

    public void setExpanded(boolean expanded) { setExpanded(expanded, isLaidOut()); }

    public void setExpanded(boolean expanded, boolean animate) {
        ViewGroup.LayoutParams p = getLayoutParams();
        if (p instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) p).getBehavior() instanceof Behavior && isLaidOut()) {
            Behavior b = (Behavior) ((CoordinatorLayout.LayoutParams) p).getBehavior();
            b.animateTo(this, expanded ? 0 : -getTotalScrollRange(), animate);
        } else {
            mPendingExpanded = expanded ? 1 : 2;
            requestLayout();
        }
    }

    int takePendingExpanded() {
        int p = mPendingExpanded;
        mPendingExpanded = 0;
        return p;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LinearLayout.LayoutParams) return new LayoutParams((LinearLayout.LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int SCROLL_FLAG_NO_SCROLL = 0;
        public static final int SCROLL_FLAG_SCROLL = 0x1;
        public static final int SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2;
        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;
        public static final int SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8;
        public static final int SCROLL_FLAG_SNAP = 0x10;
        int scrollFlags = SCROLL_FLAG_SCROLL;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            scrollFlags = SCROLL_FLAG_NO_SCROLL;
            if (attrs != null) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if ("layout_scrollFlags".equals(attrs.getAttributeName(i))) scrollFlags = attrs.getAttributeIntValue(i, 0);
                }
            }
        }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams p) { super(p); }

        public LayoutParams(MarginLayoutParams source) { super(source); }

        public LayoutParams(LinearLayout.LayoutParams source) { super(source); }

        public void setScrollFlags(int flags) { scrollFlags = flags; }

        public int getScrollFlags() { return scrollFlags; }
    }

    /** Moves the AppBarLayout up by nested pre-scrolls and back down by unconsumed nested scrolls. */
    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        private int mOffset;
        private ValueAnimator mAnimator;
        private AppBarLayout mChild;

        public Behavior() { }

        public Behavior(Context context, AttributeSet attrs) { super(context, attrs); }

        public boolean setTopAndBottomOffset(int offset) {
            if (mChild != null) {
                int delta = offset - (mChild.getTop() - mLayoutTop);
                if (delta != 0) mChild.offsetTopAndBottom(delta);
            }
            boolean changed = mOffset != offset;
            mOffset = offset;
            if (mChild != null) mChild.dispatchOffsetUpdates(mOffset);
            return changed;
        }

        public int getTopAndBottomOffset() { return mOffset; }

        private int mLayoutTop;

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
            mChild = abl;
            parent.onLayoutChild(abl, layoutDirection);
            mLayoutTop = abl.getTop();
            int pending = abl.takePendingExpanded();
            int range = abl.getTotalScrollRange();
            int target = pending == 1 ? 0 : pending == 2 ? -range : Math.max(-range, Math.min(0, mOffset));
            mOffset = Integer.MIN_VALUE;
            setTopAndBottomOffset(target);
            return true;
        }

        void animateTo(AppBarLayout abl, int offset, boolean animate) {
            mChild = abl;
            if (mAnimator != null) mAnimator.cancel();
            if (!animate) {
                setTopAndBottomOffset(offset);
                return;
            }
            mAnimator = ValueAnimator.ofInt(mOffset, offset);
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener(a -> setTopAndBottomOffset((Integer) a.getAnimatedValue()));
            mAnimator.start();
        }

        private int scroll(AppBarLayout abl, int dy) {
            mChild = abl;
            int range = abl.getTotalScrollRange();
            int newOffset = Math.max(-range, Math.min(0, mOffset - dy));
            int consumed = mOffset - newOffset;
            if (consumed != 0) setTopAndBottomOffset(newOffset);
            return consumed;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target,
                int axes, int type) {
            boolean started = (axes & View.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
            if (started && mAnimator != null) mAnimator.cancel();
            return started;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
                int[] consumed, int type) {
            if (dy > 0) consumed[1] = scroll(child, dy);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            if (dyUnconsumed < 0) consumed[1] += scroll(child, dyUnconsumed);
        }
    }
    /** Measures a scrolling view to the space under the AppBarLayout and keeps it below the bar as it moves. */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
        public ScrollingViewBehavior() { }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        private static AppBarLayout bar(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout) return (AppBarLayout) parent.getChildAt(i);
            }
            return null;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                int parentHeightMeasureSpec, int heightUsed) {
            AppBarLayout abl = bar(parent);
            if (abl == null || View.MeasureSpec.getMode(parentHeightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) return false;
            int range = Math.min(abl.getTotalScrollRange(), abl.getMeasuredHeight());
            int h = View.MeasureSpec.getSize(parentHeightMeasureSpec) - abl.getMeasuredHeight() + range;
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, h), View.MeasureSpec.EXACTLY), heightUsed);
            return true;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            parent.onLayoutChild(child, layoutDirection);
            AppBarLayout abl = bar(parent);
            if (abl != null) onDependentViewChanged(parent, child, abl);
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            int delta = dependency.getBottom() - child.getTop();
            if (delta != 0) child.offsetTopAndBottom(delta);
            return delta != 0;
        }
    }
}
