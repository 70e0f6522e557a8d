// Stand-in for AndroidX RecyclerView (not served here): items go into the shortest span; full-span items take a whole line.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private int mSpanCount;
    private int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
    private final AllItemsLayout mGeometry;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mGeometry = new AllItemsLayout(this, orientation == VERTICAL);
        mOrientation = orientation;
        setSpanCount(spanCount);
        setAutoMeasureEnabled(true);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(1, VERTICAL);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() { return mSpanCount; }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation.");
        mOrientation = orientation;
        mGeometry.vertical = orientation == VERTICAL;
        requestLayout();
    }

    public int getOrientation() { return mOrientation; }

    public void setGapStrategy(int gapStrategy) { mGapStrategy = gapStrategy; }

    public int getGapStrategy() { return mGapStrategy; }

    public void invalidateSpanAssignments() { requestLayout(); }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) { return new LayoutParams(c, attrs); }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) { return lp instanceof LayoutParams; }

    @Override
    public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    @Override
    public boolean canScrollHorizontally() { return mOrientation == HORIZONTAL; }

    @Override
    int contentExtentForMeasure() { return mGeometry.extent; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mGeometry.layout(recycler, state, this::placeItems);
    }

    private int placeItems(RecyclerView.Recycler recycler, RecyclerView.State state, Rect[] frames) {
        boolean vertical = mOrientation == VERTICAL;
        int total = Math.max(0, vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom());
        int[] borders = new int[mSpanCount + 1];
        for (int i = 0; i <= mSpanCount; i++) borders[i] = (int) ((long) total * i / mSpanCount);
        int[] ends = new int[mSpanCount];
        for (int i = 0; i < frames.length; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int spanStart, spanEnd, lineStart;
            if (lp.mFullSpan) {
                spanStart = 0;
                spanEnd = mSpanCount;
                lineStart = 0;
                for (int e : ends) lineStart = Math.max(lineStart, e);
            } else {
                int best = 0;
                for (int s = 1; s < mSpanCount; s++) if (ends[s] < ends[best]) best = s;
                spanStart = best;
                spanEnd = best + 1;
                lineStart = ends[best];
            }
            lp.mSpanIndex = lp.mFullSpan ? 0 : spanStart;
            int cross = borders[spanEnd] - borders[spanStart];
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            int crossUsed = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainUsed = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int crossSpec = getChildMeasureSpec(cross, View.MeasureSpec.EXACTLY, crossUsed, vertical ? lp.width : lp.height, false);
            int mainSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, mainUsed, vertical ? lp.height : lp.width, true);
            if (vertical) child.measure(crossSpec, mainSpec);
            else child.measure(mainSpec, crossSpec);
            int main = vertical ? child.getMeasuredHeight() + mainUsed : child.getMeasuredWidth() + mainUsed;
            if (vertical) frames[i].set(borders[spanStart], lineStart, borders[spanEnd], lineStart + main);
            else frames[i].set(lineStart, borders[spanStart], lineStart + main, borders[spanEnd]);
            for (int s = spanStart; s < spanEnd; s++) ends[s] = lineStart + main;
        }
        int max = 0;
        for (int e : ends) max = Math.max(max, e);
        return max;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? mGeometry.scrollBy(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mGeometry.scrollBy(dx) : 0;
    }

    @Override
    public void scrollToPosition(int position) { mGeometry.scrollToPosition(position, Integer.MIN_VALUE); }

    public void scrollToPositionWithOffset(int position, int offset) { mGeometry.scrollToPosition(position, offset); }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int d = mGeometry.distanceTo(position);
        if (mOrientation == VERTICAL) recyclerView.smoothScrollBy(0, d);
        else recyclerView.smoothScrollBy(d, 0);
    }

    private int[] perSpan(int[] into, boolean first, boolean completely) {
        if (into == null) into = new int[mSpanCount];
        else if (into.length < mSpanCount) {
            throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:"
                    + mSpanCount + ", array size:" + into.length);
        }
        Arrays.fill(into, RecyclerView.NO_POSITION);
        int vs = mGeometry.offset, ve = vs + mGeometry.viewport();
        Rect[] frames = mGeometry.frames;
        int n = frames.length;
        for (int k = 0; k < n; k++) {
            int i = first ? k : n - 1 - k;
            View v = findViewByPosition(i);
            if (v == null) continue;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int s = mGeometry.start(frames[i]), e = mGeometry.end(frames[i]);
            boolean visible = completely ? (s >= vs && e <= ve) : (e > vs && s < ve);
            if (!visible) continue;
            int from = lp.mFullSpan ? 0 : lp.mSpanIndex, to = lp.mFullSpan ? mSpanCount : lp.mSpanIndex + 1;
            for (int sp = from; sp < to; sp++) if (into[sp] == RecyclerView.NO_POSITION) into[sp] = i;
        }
        return into;
    }

    public int[] findFirstVisibleItemPositions(int[] into) { return perSpan(into, true, false); }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) { return perSpan(into, true, true); }

    public int[] findLastVisibleItemPositions(int[] into) { return perSpan(into, false, false); }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) { return perSpan(into, false, true); }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) { return mGeometry.computeOffset(); }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) { return mGeometry.computeExtent(); }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) { return mGeometry.computeRange(); }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) { return mGeometry.computeOffset(); }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) { return mGeometry.computeExtent(); }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) { return mGeometry.computeRange(); }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        boolean mFullSpan;
        int mSpanIndex = INVALID_SPAN_ID;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.MarginLayoutParams source) { super(source); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public LayoutParams(RecyclerView.LayoutParams source) { super(source); }

        public void setFullSpan(boolean fullSpan) { mFullSpan = fullSpan; }

        public boolean isFullSpan() { return mFullSpan; }

        public final int getSpanIndex() { return mSpanIndex; }
    }
}
