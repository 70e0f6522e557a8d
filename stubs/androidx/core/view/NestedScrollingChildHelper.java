// Stand-in for AndroidX NestedScrollingChildHelper (not served here): dispatches a child's nested scrolling to its framework ViewParents.
package androidx.core.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
    private final View mView;
    private ViewParent mParent;
    private boolean mEnabled;
    private int[] mTempNestedScrollConsumed;

    public NestedScrollingChildHelper(View view) {
        mView = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (mEnabled) stopNestedScroll();
        mEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return mEnabled;
    }

    public boolean hasNestedScrollingParent() {
        return mParent != null;
    }

    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent()) return true;
        if (!mEnabled) return false;
        ViewParent p = mView.getParent();
        View child = mView;
        while (p != null) {
            boolean accepted;
            try {
                accepted = p.onStartNestedScroll(child, mView, axes);
            } catch (AbstractMethodError e) {
                accepted = false;
            }
            if (accepted) {
                mParent = p;
                p.onNestedScrollAccepted(child, mView, axes);
                return true;
            }
            if (p instanceof View) child = (View) p;
            p = p.getParent();
        }
        return false;
    }

    public void stopNestedScroll() {
        if (mParent != null) {
            mParent.onStopNestedScroll(mView);
            mParent = null;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (!mEnabled || mParent == null) return false;
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
            return false;
        }
        int startX = 0;
        int startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        mParent.onNestedScroll(mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return true;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (!mEnabled || mParent == null) return false;
        if (dx == 0 && dy == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
            return false;
        }
        int startX = 0;
        int startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        if (consumed == null) {
            if (mTempNestedScrollConsumed == null) mTempNestedScrollConsumed = new int[2];
            consumed = mTempNestedScrollConsumed;
        }
        consumed[0] = 0;
        consumed[1] = 0;
        mParent.onNestedPreScroll(mView, dx, dy, consumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return consumed[0] != 0 || consumed[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (!mEnabled || mParent == null) return false;
        return mParent.onNestedFling(mView, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (!mEnabled || mParent == null) return false;
        return mParent.onNestedPreFling(mView, velocityX, velocityY);
    }

    public void onDetachedFromWindow() {
        stopNestedScroll();
    }

    public void onStopNestedScroll(View child) {
        stopNestedScroll();
    }
}
