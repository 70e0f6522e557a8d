// Stand-in for AndroidX RecyclerView (not served here): a vertical or horizontal list layout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation;
    boolean mReverseLayout;
    boolean mStackFromEnd;
    final AllItemsLayout mGeometry;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mGeometry = new AllItemsLayout(this, orientation == VERTICAL);
        setOrientation(orientation);
        mReverseLayout = reverseLayout;
        setAutoMeasureEnabled(true);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                mOrientation == HORIZONTAL ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT,
                mOrientation == HORIZONTAL ? RecyclerView.LayoutParams.MATCH_PARENT : RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation == mOrientation && mGeometry.vertical == (orientation == VERTICAL)) return;
        mOrientation = orientation;
        mGeometry.vertical = orientation == VERTICAL;
        mGeometry.offset = 0;
        requestLayout();
    }

    public int getOrientation() { return mOrientation; }

    public boolean getReverseLayout() { return mReverseLayout; }

    public void setReverseLayout(boolean reverseLayout) { mReverseLayout = reverseLayout; }

    public boolean getStackFromEnd() { return mStackFromEnd; }

    public void setStackFromEnd(boolean stackFromEnd) { mStackFromEnd = stackFromEnd; }

    @Override
    public boolean canScrollHorizontally() { return mOrientation == HORIZONTAL; }

    @Override
    public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mGeometry.layout(recycler, state, this::placeItems);
    }

    @Override
    int contentExtentForMeasure() { return mGeometry.extent; }

    /** Places items one after another along the orientation; returns the content length. */
    int placeItems(RecyclerView.Recycler recycler, RecyclerView.State state, Rect[] frames) {
        int pos = 0;
        boolean vertical = mOrientation == VERTICAL;
        for (int i = 0; i < frames.length; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                frames[i].set(0, pos, w, pos + h);
                pos += h;
            } else {
                frames[i].set(0 + 0, 0, w, h);
                frames[i].offset(pos, 0);
                pos += w;
            }
        }
        return pos;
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
    public void scrollToPosition(int position) { mGeometry.scrollToPosition(position, INVALID_OFFSET); }

    public void scrollToPositionWithOffset(int position, int offset) { mGeometry.scrollToPosition(position, offset); }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int d = mGeometry.distanceTo(position);
        if (mOrientation == VERTICAL) recyclerView.smoothScrollBy(0, d);
        else recyclerView.smoothScrollBy(d, 0);
    }

    public int findFirstVisibleItemPosition() { return mGeometry.findVisible(true, false); }

    public int findFirstCompletelyVisibleItemPosition() { return mGeometry.findVisible(true, true); }

    public int findLastVisibleItemPosition() { return mGeometry.findVisible(false, false); }

    public int findLastCompletelyVisibleItemPosition() { return mGeometry.findVisible(false, true); }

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
}
