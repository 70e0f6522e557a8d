package com.telsalia.ilife.plugin.trip.medal.clock.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing for the lottery list: spanCount columns, horizontalSpace (px) between columns and
 * verticalSpace (px) between rows, none on the outer edges.
 */
public class LotteryItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public LotteryItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        mSpanCount = Math.max(1, spanCount);
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        // Each item takes a share of the gaps so all columns keep the same width.
        int left = column * mHorizontalSpace / mSpanCount;
        int right = mHorizontalSpace - (column + 1) * mHorizontalSpace / mSpanCount;
        int top = position >= mSpanCount ? mVerticalSpace : 0;
        outRect.set(left, top, right, 0);
    }
}
