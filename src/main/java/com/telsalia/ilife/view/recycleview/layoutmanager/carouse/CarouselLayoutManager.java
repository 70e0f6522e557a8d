package com.telsalia.ilife.view.recycleview.layoutmanager.carouse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items of equal size in one row (or column) with the current item in the middle of the
 * list. The scroll offset is kept in pixels; offset 0 centres item 0, one item size centres item 1,
 * and so on. All items take the size of the first one.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;
    private int mScrollOffset;
    private int mItemWidth;
    private int mItemHeight;

    public CarouselLayoutManager(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        if (mItemWidth == 0 || mItemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            mItemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxScrollOffset(state.getItemCount())));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        mScrollOffset = Math.max(0, position) * getItemSize();
        requestLayout();
    }

    /**
     * The distance to scroll along the orientation so that the item nearest the middle sits exactly
     * in the middle. Negative scrolls back. 0 when already centred or before the first layout.
     */
    public int getOffsetCenterView() {
        int itemSize = getItemSize();
        if (itemSize == 0) {
            return 0;
        }
        int nearest = Math.round((float) mScrollOffset / itemSize);
        return nearest * itemSize - mScrollOffset;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mScrollOffset + delta, getMaxScrollOffset(state.getItemCount())));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    private int getItemSize() {
        return mOrientation == HORIZONTAL ? mItemWidth : mItemHeight;
    }

    private int getMaxScrollOffset(int itemCount) {
        return Math.max(0, itemCount - 1) * getItemSize();
    }

    /**
     * Places every item that overlaps the visible area around the middle; the others are recycled.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemSize = getItemSize();
        if (itemSize == 0) {
            return;
        }
        boolean horizontal = mOrientation == HORIZONTAL;
        int space = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int center = (horizontal ? getPaddingLeft() : getPaddingTop()) + space / 2;
        int crossStart = horizontal ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < state.getItemCount(); i++) {
            int itemCenter = center + i * itemSize - mScrollOffset;
            int start = itemCenter - itemSize / 2;
            int end = start + itemSize;
            if (end < center - space / 2 - itemSize || start > center + space / 2 + itemSize) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            if (horizontal) {
                layoutDecoratedWithMargins(child, start, crossStart, end, crossStart + mItemHeight);
            } else {
                layoutDecoratedWithMargins(child, crossStart, start, crossStart + mItemWidth, end);
            }
        }
    }
}
