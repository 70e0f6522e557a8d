// Stand-in for AndroidX RecyclerView (not served here): shared scrolling geometry for the built-in layout managers.
// Every item is bound, measured and kept attached; frames are kept in content coordinates and shifted by the offset.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

final class AllItemsLayout {
    interface Placer {
        /** Adds and measures every item and fills frames (content coordinates, decorated and with margins); returns the content length. */
        int place(RecyclerView.Recycler recycler, RecyclerView.State state, Rect[] frames);
    }

    final RecyclerView.LayoutManager lm;
    boolean vertical;
    Rect[] frames = new Rect[0];
    int extent;
    int offset;
    int pendingPosition = RecyclerView.NO_POSITION;
    int pendingOffset = Integer.MIN_VALUE;

    AllItemsLayout(RecyclerView.LayoutManager lm, boolean vertical) {
        this.lm = lm;
        this.vertical = vertical;
    }

    int viewport() {
        return vertical ? lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom()
                : lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight();
    }

    int maxOffset() { return Math.max(0, extent - viewport()); }

    void layout(RecyclerView.Recycler recycler, RecyclerView.State state, Placer placer) {
        lm.detachAndScrapAttachedViews(recycler);
        int n = state.getItemCount();
        frames = new Rect[n];
        for (int i = 0; i < n; i++) frames[i] = new Rect();
        extent = placer.place(recycler, state, frames);
        if (pendingPosition != RecyclerView.NO_POSITION && pendingPosition < n && !state.isMeasuring()) {
            int start = start(frames[pendingPosition]);
            offset = pendingOffset == Integer.MIN_VALUE ? start : start - pendingOffset;
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = Integer.MIN_VALUE;
        }
        if (lm.getHeightMode() != View.MeasureSpec.UNSPECIFIED || !vertical) {
            offset = Math.max(0, Math.min(offset, maxOffset()));
        }
        if (state.isMeasuring() && (vertical ? lm.getHeightMode() : lm.getWidthMode()) != View.MeasureSpec.EXACTLY) offset = 0;
        int dx = vertical ? 0 : -offset, dy = vertical ? -offset : 0;
        for (int i = 0; i < lm.getChildCount() && i < n; i++) {
            View child = lm.getChildAt(i);
            Rect f = frames[lm.getPosition(child)];
            lm.layoutDecoratedWithMargins(child, f.left + lm.getPaddingLeft() + dx, f.top + lm.getPaddingTop() + dy,
                    f.right + lm.getPaddingLeft() + dx, f.bottom + lm.getPaddingTop() + dy);
        }
    }

    int start(Rect f) { return vertical ? f.top : f.left; }

    int end(Rect f) { return vertical ? f.bottom : f.right; }

    int scrollBy(int d) {
        if (lm.getChildCount() == 0 || d == 0) return 0;
        int target = Math.max(0, Math.min(offset + d, maxOffset()));
        int delta = target - offset;
        offset = target;
        if (vertical) lm.offsetChildrenVertical(-delta);
        else lm.offsetChildrenHorizontal(-delta);
        return delta;
    }

    void scrollToPosition(int position, int offsetFromStart) {
        pendingPosition = position;
        pendingOffset = offsetFromStart;
        lm.requestLayout();
    }

    /** Distance to scroll so the item starts at the viewport start (clamped to the scroll range). */
    int distanceTo(int position) {
        if (position < 0 || position >= frames.length) return 0;
        int target = Math.max(0, Math.min(start(frames[position]), maxOffset()));
        return target - offset;
    }

    int findVisible(boolean first, boolean completely) {
        int vs = offset, ve = offset + viewport();
        int n = frames.length;
        int found = RecyclerView.NO_POSITION;
        for (int k = 0; k < n; k++) {
            int i = first ? k : n - 1 - k;
            Rect f = frames[i];
            int s = start(f), e = end(f);
            boolean visible = completely ? (s >= vs && e <= ve && e > s) : (e > vs && s < ve);
            if (visible) {
                found = i;
                break;
            }
        }
        return found;
    }

    // scroll bars

    int computeOffset() { return lm.getChildCount() == 0 ? 0 : offset; }

    int computeExtent() { return lm.getChildCount() == 0 ? 0 : Math.min(viewport(), extent); }

    int computeRange() { return lm.getChildCount() == 0 ? 0 : Math.max(extent, viewport()); }
}
