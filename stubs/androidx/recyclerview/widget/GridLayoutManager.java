// Stand-in for AndroidX RecyclerView (not served here): a grid of equal spans, rows (or columns) as tall as their largest item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_SPAN_COUNT = -1;

    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(1);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        if (spanCount == mSpanCount) return;
        mSpanCount = spanCount;
        mSpanSizeLookup.invalidateSpanIndexCache();
        requestLayout();
    }

    public int getSpanCount() { return mSpanCount; }

    public void setSpanSizeLookup(SpanSizeLookup lookup) { mSpanSizeLookup = lookup == null ? new DefaultSpanSizeLookup() : lookup; }

    public SpanSizeLookup getSpanSizeLookup() { return mSpanSizeLookup; }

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
    int placeItems(RecyclerView.Recycler recycler, RecyclerView.State state, Rect[] frames) {
        boolean vertical = mOrientation == VERTICAL;
        int total = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        total = Math.max(0, total);
        int[] borders = new int[mSpanCount + 1];
        for (int i = 0; i <= mSpanCount; i++) borders[i] = (int) ((long) total * i / mSpanCount);
        int n = frames.length;
        int lineStart = 0;
        int i = 0;
        while (i < n) {
            // collect one line
            int first = i, span = 0, lineSize = 0;
            View[] views = new View[mSpanCount];
            int count = 0;
            while (i < n) {
                int size = Math.min(mSpanCount, Math.max(1, mSpanSizeLookup.getSpanSize(i)));
                if (span + size > mSpanCount && count > 0) break;
                View child = recycler.getViewForPosition(i);
                addView(child);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.mSpanIndex = span;
                lp.mSpanSize = size;
                int cross = borders[span + size] - borders[span];
                measureInSpan(child, cross, vertical, false, 0);
                int main = vertical ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                        : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                lineSize = Math.max(lineSize, main);
                views[count++] = child;
                span += size;
                i++;
                if (span >= mSpanCount) break;
            }
            for (int k = 0; k < count; k++) {
                View child = views[k];
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int cross = borders[lp.mSpanIndex + lp.mSpanSize] - borders[lp.mSpanIndex];
                int mainDim = vertical ? lp.height : lp.width;
                if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT) measureInSpan(child, cross, vertical, true, lineSize);
                int a = borders[lp.mSpanIndex], b = a + cross;
                if (vertical) frames[first + k].set(a, lineStart, b, lineStart + lineSize);
                else frames[first + k].set(lineStart, a, lineStart + lineSize, b);
            }
            lineStart += lineSize;
        }
        return lineStart;
    }

    private void measureInSpan(View child, int cross, boolean vertical, boolean exactMain, int mainSize) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        int crossUsed = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int mainUsed = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int crossDim = vertical ? lp.width : lp.height;
        int crossSpec = getChildMeasureSpec(cross, View.MeasureSpec.EXACTLY, crossUsed, crossDim, false);
        int mainSpec = exactMain
                ? View.MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainUsed), View.MeasureSpec.EXACTLY)
                : getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, mainUsed, vertical ? lp.height : lp.width, true);
        if (vertical) child.measure(crossSpec, mainSpec);
        else child.measure(mainSpec, crossSpec);
    }

    public abstract static class SpanSizeLookup {
        private boolean mCacheSpanIndices;

        public abstract int getSpanSize(int position);

        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) { mCacheSpanIndices = cacheSpanIndices; }

        public boolean isSpanIndexCacheEnabled() { return mCacheSpanIndices; }

        public void invalidateSpanIndexCache() { }

        public int getSpanIndex(int position, int spanCount) {
            int span = 0;
            for (int i = 0; i <= position; i++) {
                int size = Math.min(spanCount, Math.max(1, getSpanSize(i)));
                if (span + size > spanCount) span = 0;
                if (i == position) return span;
                span += size;
                if (span >= spanCount) span = 0;
            }
            return 0;
        }

        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            int span = 0, group = 0;
            for (int i = 0; i <= adapterPosition; i++) {
                int size = Math.min(spanCount, Math.max(1, getSpanSize(i)));
                if (span + size > spanCount) {
                    span = 0;
                    group++;
                }
                if (i == adapterPosition) return group;
                span += size;
                if (span >= spanCount) {
                    span = 0;
                    group++;
                }
            }
            return group;
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) { return 1; }

        @Override
        public int getSpanIndex(int position, int spanCount) { return position % spanCount; }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;
        int mSpanSize = 0;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.MarginLayoutParams source) { super(source); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public LayoutParams(RecyclerView.LayoutParams source) { super(source); }

        public int getSpanIndex() { return mSpanIndex; }

        public int getSpanSize() { return mSpanSize; }
    }
}
