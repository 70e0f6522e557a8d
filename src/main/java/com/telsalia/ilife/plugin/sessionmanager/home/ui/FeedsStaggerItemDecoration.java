/*
 * Computes per-item spacing for a staggered-grid RecyclerView. getItemOffsets reads the item's
 * adapter position, span index and full-span flag, then fills outRect from the three spacing
 * fields: leftRight for the outer edges, topBottom for row edges and middle for the gap between
 * columns. When the adapter is a CementAdapter, a SpecialTopicItemModel at that position loses its
 * right inset if it is full-span. getSpanGroupIndex separately estimates an item's row from a
 * fixed span size.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telsalia.android.news.itemmodel.SpecialTopicItemModel;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

/**
 * 用于单个间距的控制
 */
public class FeedsStaggerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Inset on the outer left and right edges of the grid, or on top and bottom in horizontal
     * mode; the field is public and can be changed after construction.
     */
    public int leftRight = 0;

    public int topBottom = 0;

    public int middle = 0;

    public FeedsStaggerItemDecoration(int leftRight, int topBottom, int middle) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.middle = middle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts throw ClassCastException unless the list uses a StaggeredGridLayoutManager
        // and its item layout params.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // 这个是求该View的position
        int position = parent.getChildAdapterPosition(view);
        // 一共有多少列
        int spanCount = layoutManager.getSpanCount();
        // 当前item占多少列
        int spanSize = 1;
        // A full-span item is counted as covering every column.
        if (layoutParams.isFullSpan()) {
            spanSize = layoutManager.getSpanCount();
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean ifSpecial = false;
        // The model at this position can only be checked through a CementAdapter; with any other
        // adapter ifSpecial stays false.
        if (adapter != null && adapter instanceof CementAdapter) {
            CementModel model = ((CementAdapter) adapter).getModel(position);
            if (model != null && model instanceof SpecialTopicItemModel) {
                ifSpecial = true;
            }
        }
        // 目前先不考虑反转布局
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // 上边
            if (layoutParams.isFullSpan() ? position == 0 : layoutParams.getSpanIndex() == position) {
                // Only items judged to be in the first row get a top inset: a full-span item at
                // position 0, or a column item whose span index equals its position, such as
                // positions 0 and 1 in a two-column grid.
                outRect.top = topBottom;
            }
            // 下面
            outRect.bottom = topBottom;
            // 如果占据着一行, 就全撑开
            if (layoutParams.isFullSpan()) {
                outRect.left = leftRight;
                outRect.right = leftRight;
                // Special topic items keep the left inset but reach the right edge.
                if (ifSpecial) {
                    outRect.right = 0;
                }
            } else {
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.left = leftRight;
                    // Each inner side gets half of middle, so the gap between columns is about
                    // middle; with middle 9 the integer halves give 4 + 4 = 8.
                    outRect.right = middle / 2;
                } else if (layoutParams.getSpanIndex() == layoutManager.getSpanCount() - 1) {
                    outRect.left = middle / 2;
                    outRect.right = leftRight;
                } else {
                    outRect.left = middle / 2;
                    outRect.right = middle / 2;
                }
            }
        } else {
            // 左边
            if (layoutParams.isFullSpan() ? position == 0 : layoutParams.getSpanIndex() == position) {
                outRect.left = leftRight;
            }
            // 右边
            outRect.right = leftRight;
            // 如果占据着一列, 就全撑开
            if (layoutParams.isFullSpan()) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // The top and bottom shares shift with the span index so that every item totals
                // topBottom * (spanCount + 1) / spanCount; with spanCount 2 and topBottom 12,
                // index 0 gets 12 top and 6 bottom, and index 1 gets 6 and 12.
                outRect.top = (int) ((float) (spanCount - layoutParams.getSpanIndex()) / spanCount * topBottom);
                outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    /**
     * 计算这个item是在第几行
     */
    public int getSpanGroupIndex(int childViewPosition, int spanCount, int currentSpanSize) {
        // Walks the positions before childViewPosition, assuming each takes currentSpanSize
        // columns, and starts a new row when the running width reaches or passes spanCount; it
        // then adds a row if this item would not fit. With spanCount 3, size 2 and position 3 it
        // returns 3.
        int spanGroupIndex = 0;
        int lastSpanSize = 0;
        for (int i = 0; i < childViewPosition; i++) {
            lastSpanSize += currentSpanSize;
            if (lastSpanSize == spanCount) {
                spanGroupIndex++;
                lastSpanSize = 0;
            } else if (lastSpanSize > spanCount) {
                spanGroupIndex++;
                lastSpanSize = currentSpanSize;
            }
        }
        if (lastSpanSize + currentSpanSize > spanCount) {
            spanGroupIndex++;
        }
        return spanGroupIndex;
    }
}
