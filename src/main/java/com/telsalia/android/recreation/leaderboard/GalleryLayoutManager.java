/*
 * Lays out the adapter's items as one horizontal row of cards, and scales each visible card by its
 * distance from the middle of the view. onLayoutChildren measures every item to cache one
 * content-space rectangle per position and the total row width, then lays out only the items that
 * overlap the window starting at scrollOffset. scrollHorizontallyBy clamps each scroll to the row,
 * moves the offset and repeats that fill. allRects, totalWidth and scrollOffset are the state
 * these methods share.
 */
package com.telsalia.android.recreation.leaderboard;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @title 排行榜布局管理器
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Also used in the scale formula as the assumed card width.
     */
    public final double WIDTH_RATIO = 0.73;//卡片宽度占屏幕比例73%
    public final double HEIGHT_RATIO = 0.95;//卡片高度占父布局高度比例95%
    /**
     * Minimum scale. Scale rises from 0.87 to 1.0 as a card's computed centre nears the view
     * centre.
     */
    public final double BASE_SCALE = 0.87f;//非居中卡片的基础缩放比例0.87

    /**
     * Zero means no padding. The same ratio pads both ends of totalWidth.
     */
    public final double SPACE_RATIO = 0.000f;

    /**
     * Rectangles keyed by adapter position. Existing Rect objects are reused on relayout.
     */
    public SparseArray<Rect> allRects = new SparseArray<Rect>();
    /**
     * Scroll position in pixels, kept between 0 and max(0, totalWidth - width) by
     * scrollHorizontallyBy.
     */
    public int scrollOffset;
    public int totalWidth;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        calculateChildrenSize(recycler);
        recyclerAndFillView(recycler, state);
    }

    /**
     * Every item is fetched, attached and measured here, not only the visible ones. The views are
     * scrapped at the start of the fill pass.
     */
    private void calculateChildrenSize(RecyclerView.Recycler recycler) {
        int offset = (int) (getWidth() * SPACE_RATIO);
        totalWidth = offset;

        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);

            //这里是将宽高按照一定的比例缩小显示
            measureChildWithMargins(child, (int) (getWidth() * (1 - WIDTH_RATIO)), (int) (getHeight() * (1 - HEIGHT_RATIO)));

            Rect rect = new Rect();

            //测量child
            calculateItemDecorationsForChild(child, rect);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);

            //获取每个child的需要显示的矩形框
            Rect frame = allRects.get(i);
            if (frame == null) {
                frame = new Rect();
            }
            // Cards abut left to right and are centred vertically. For example, with a height of
            // 800 and a child of 760, top is 20 and bottom is 780.
            frame.set(totalWidth,
                    (getHeight() - childHeight) / 2,
                    totalWidth + childWidth,
                    (getHeight() + childHeight) / 2);
            allRects.put(i, frame);

            totalWidth += childWidth;
        }
        totalWidth += getWidth() * SPACE_RATIO;
    }

    //回收移出屏幕的view，然后重新布局或填充view
    private void recyclerAndFillView(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is laid out for an empty adapter or during pre-layout.
        if (getItemCount() == 0 || state.isPreLayout()) {
            return;
        }

        int childLeft = 0, childTop = 0;//view的左上坐标
        int displayWidth = getWidth();
        int displayHeight = getHeight();
        // Everything is detached, and only intersecting items are re-added. Views that are not
        // re-added stay in the recycler's scrap.
        detachAndScrapAttachedViews(recycler);
        // The visible window in content coordinates.
        Rect displayFrame = new Rect(scrollOffset, 0, scrollOffset + displayWidth, displayHeight);
        Rect childFrame = new Rect();

        for (int i = 0; i < getItemCount(); i++) {

            childFrame.set(allRects.get(i));
            if (Rect.intersects(displayFrame, childFrame)) {
                View scrap = recycler.getViewForPosition(i);
                measureChildWithMargins(scrap, (int) (getWidth() * (1 - WIDTH_RATIO)), (int) (getHeight() * (1 - HEIGHT_RATIO)));
                addView(scrap);

                //这里是为了让居中的View缩放比例最大
                Rect itemRect = allRects.get(i);
                // Card centre, using width × 0.73 as the card width, minus the view centre, on
                // screen. For example, with width 1000, left 730 and offset 730: 730+365-500-730 =
                // -135. diff is then 595, and the scale is 0.87 + 595×0.13/730 ≈ 0.976.
                float rawCenter = (float) (itemRect.left + getWidth() * WIDTH_RATIO / 2 - getWidth() * 0.5 - scrollOffset);
                float absCenter = Math.abs(rawCenter);
                float diff = Math.max(0f, (float) (getWidth() * WIDTH_RATIO) - absCenter);
                float result = (float) BASE_SCALE + Math.abs(diff * (1 - (float) BASE_SCALE)) / (float) (getWidth() * WIDTH_RATIO);

                childTop = itemRect.top;
                // Converts content coordinates to screen coordinates by subtracting the scroll
                // offset.
                childLeft = itemRect.left - scrollOffset;

                layoutDecorated(scrap, childLeft, childTop,
                        itemRect.right - scrollOffset,
                        itemRect.bottom);

                // Scaling is about the view's pivot, by default its centre, and does not change
                // the laid-out bounds.
                scrap.setScaleX(result);
                scrap.setScaleY(result);

            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {

        int travel = dx;

        // Clamps travel to the row. For example, with totalWidth 2190 and width 1000, the limit is
        // 1190, so offset 1100 with dx 200 gives travel 90. Returning less than dx tells
        // RecyclerView an edge was reached.
        if (scrollOffset + dx < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dx > Math.max(0, totalWidth - getWidth())) {
            travel = Math.max(0, totalWidth - getWidth()) - scrollOffset;
        }

        // Attached children shift first; the fill then re-lays them from allRects at the new
        // offset.
        offsetChildrenHorizontal(-travel);
        scrollOffset += travel;
        recyclerAndFillView(recycler, state);

        return travel;
    }
}
