/*
 * Spaces the items of a RecyclerView with a StaggeredGridLayoutManager using the same span split
 * as the grid version. That manager has no span size lookup, so getSpanGroupIndex estimates an
 * item's row by assuming every earlier item has this item's span size. onDraw is empty, so no
 * divider is drawn.
 */
package com.telsalia.android.recreation.mvp.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered
 */
public class StaggeredGridEntrust extends SpacesItemDecorationEntrust {
    public StaggeredGridEntrust(int leftRight, int topBottom, int dividerColor) {
        super(leftRight, topBottom, dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);

        int itemCount = manager.getSpanCount();
        int temp = 1;
        // A full-span item counts as filling every column in the row estimate, and it gets plain
        // insets on both sides.
        if (lp.isFullSpan()) {
            //A full-span item occupies all columns
            temp = manager.getSpanCount();
        }
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Only items estimated to be in the first row get a top inset; the others rely on the
            // bottom inset of the item above.
            if (getSpanGroupIndex(position, itemCount, temp) == 0) {
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;

            if (lp.isFullSpan()) {
                outRect.right = outRect.left = leftRight;
                return;
            }
            // getSpanIndex is the column the item was placed in. For n=2 and leftRight=20, column
            // 0 gets 20/10 and column 1 gets 10/20, so every gap is 20.
            outRect.left = (int) ((float) (itemCount - lp.getSpanIndex()) / itemCount * leftRight);
            outRect.right = (int) ((float) leftRight * (itemCount + 1) / itemCount - outRect.left);
        } else {
            if (getSpanGroupIndex(position, itemCount, temp) == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            if (lp.isFullSpan()) {
                outRect.bottom = outRect.top = topBottom;
                return;
            }
            outRect.top = (int) ((float) (itemCount - lp.getSpanIndex()) / itemCount * topBottom);
            outRect.bottom = (int) ((float) topBottom * (itemCount + 1) / itemCount - outRect.top);
        }

    }

    /**
     * @param childPos current position
     * @param spanCount the total number of columns
     * @param childSpanSize span size of the child
     * @return the span group index of the child
     */
    public int getSpanGroupIndex(int childPos, int spanCount, int childSpanSize) {
        int span = 0;
        int group = 0;

        // Walks the earlier positions and starts a new group whenever a row fills. For spanCount
        // 2, size 1 and childPos 3, the running sum goes 1, then 2 (which wraps to group 1), then
        // 1, so the result is 1.
        for (int i = 0; i < childPos; i++) {
            span += childSpanSize;

            if (span == spanCount) {
                span = 0;
                group++;
            } else if (span > spanCount) {
                span = childSpanSize;
                group++;
            }
        }

        // If this item does not fit in the space left in the current group, it starts the next
        // group.
        if (span + childSpanSize > spanCount) {
            group++;
        }
        return group;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
