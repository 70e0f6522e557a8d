/*
 * Spaces the items of a RecyclerView laid out by a GridLayoutManager, in either orientation, and
 * optionally paints dividers in the gaps. getItemOffsets splits each gap across the spans so that
 * every span gets the same total inset and the outer edges match the inner gaps. onDraw then reads
 * back the decoration sizes RecyclerView stored from getItemOffsets to place the base class's
 * divider drawable.
 */
package com.telsalia.android.recreation.mvp.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout method
 */
public class GridEntrust extends SpacesItemDecorationEntrust {
    public GridEntrust(int leftRight, int topBottom, int dividerColor) {
        super(leftRight, topBottom, dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require a GridLayoutManager and its layout params; any other manager fails
        // here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);

        int itemCount = manager.getSpanCount();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Only the first span group gets a top inset, while every item gets a bottom one, so
            // each gap between rows is exactly topBottom.
            if (manager.getSpanSizeLookup().getSpanGroupIndex(position, itemCount) == 0) {
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;

            // A full-width item gets plain leftRight insets on both sides and skips the split.
            if (lp.getSpanSize() == itemCount) {
                outRect.right = outRect.left = leftRight;
                return;
            }
            // Each item's left plus right inset is leftRight*(n+1)/n. For n=3 and leftRight=30,
            // span 0 gets 30/10, span 1 gets 20/20 and span 2 gets 10/30. The outer edges are 30,
            // and every inner gap (10+20 or 20+10) is also 30.
            outRect.left = (int) ((float) (itemCount - lp.getSpanIndex()) / itemCount * leftRight);
            outRect.right = (int) ((float) leftRight * (itemCount + 1) / itemCount - outRect.left);
        } else {
            // This mirrors the vertical case: the first column gets a left inset, every item gets
            // a right one, and topBottom is split across the spans.
            if (manager.getSpanSizeLookup().getSpanGroupIndex(position, itemCount) == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            if (lp.getSpanSize() == itemCount) {
                outRect.bottom = outRect.top = topBottom;
                return;
            }
            outRect.top = (int) ((float) (itemCount - lp.getSpanIndex()) / itemCount * topBottom);
            outRect.bottom = (int) ((float) topBottom * (itemCount + 1) / itemCount - outRect.top);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        // Nothing is drawn without a drawable, which the base class leaves null for color 0, or
        // when no child is attached.
        if (mDivider == null || manager.getChildCount() == 0) {
            return;
        }
        int spanCount = manager.getSpanCount();
        int childCount = parent.getChildCount();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // For n=3 and leftRight=30 the left plus right decoration is 40, so this is
                // (40*3/4+1-30)/2 = 0.5. The vertical line therefore starts at the child's right
                // edge and fills the gap.
                float offsetHorizontal = ((float) (manager.getLeftDecorationWidth(child) + manager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1)) + 1 - leftRight;
                offsetHorizontal /= 2;
                // This uses integer arithmetic: with the bottom decoration equal to topBottom it
                // is 1/2, which truncates to 0.
                float offsetVertical = (manager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;

                int position = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(position);
                int spanIndex = lookup.getSpanIndex(position, manager.getSpanCount());
                boolean firstGroup = manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                // Only a row's first item draws that row's top line. The result is one line per
                // row across the width, inset on both sides by that item's left decoration.
                if (!firstGroup && spanIndex == 0) {
                    //Draw the top dividing line
                    int left = manager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - manager.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - offsetVertical) - topBottom;
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                boolean lastInSpan = spanIndex + spanSize == spanCount;
                // The last span has no neighbor to its right, so it draws no vertical line. Lines
                // below the first row also reach up into the row gap above.
                if (!lastInSpan) {
                    //Draw the dividing line in the middle
                    int left = (int) (child.getRight() + offsetHorizontal);
                    int right = left + leftRight;
                    int top = firstGroup ? child.getTop() : (int) (child.getTop() - offsetVertical);
                    int bottom = (int) (child.getBottom() + offsetVertical);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // With the right decoration equal to leftRight, integer division makes this 0.
                float offsetHorizontal = (manager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                // For n=3 and topBottom=30 this gives 40*3/4-30 = 0. Unlike the vertical case, no
                // 1 is added here.
                float offsetVertical = ((float) (manager.getTopDecorationHeight(child) + manager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1)) - topBottom;
                offsetVertical /= 2;
                int position = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(position);
                int spanIndex = lookup.getSpanIndex(position, manager.getSpanCount());
                boolean firstGroup = manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                // The first item of each column after the first draws one full-height line in the
                // gap to its left.
                if (!firstGroup && spanIndex == 0) {
                    //第一列
                    //Draw the dividing line of the first row
                    int left = (int) (child.getLeft() - offsetHorizontal) - leftRight;
                    int right = left + leftRight;
                    int top = manager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - manager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                boolean lastSpan = spanIndex + spanSize == spanCount;
                // Every item outside the last span draws a horizontal line in the gap below it.
                if (!lastSpan) {
                    //Draw the divider in the middle
                    int left = firstGroup ? child.getLeft() : (int) (child.getLeft() - offsetHorizontal);
                    int right = (int) (child.getRight() + offsetHorizontal);
                    int top = (int) (child.getBottom() + offsetVertical);
                    int bottom = top + topBottom;

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        }
    }
}
