package com.telsalia.ilife.plugin.trip.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.util.DensityUtils;

/**
 * Gives every item the same spacing (in dp). With spanCount columns, the item in the last column
 * of a row gets no right spacing so rows line up with the list edge.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    private final int mSpanCount;

    public SpaceItemDecoration(int leftDp, int topDp, int rightDp, int bottomDp, int spanCount) {
        mLeft = DensityUtils.dp2px(leftDp);
        mTop = DensityUtils.dp2px(topDp);
        mRight = DensityUtils.dp2px(rightDp);
        mBottom = DensityUtils.dp2px(bottomDp);
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean lastColumn = mSpanCount > 0 && position >= 0 && (position % mSpanCount) == mSpanCount - 1;
        outRect.set(mLeft, mTop, lastColumn ? 0 : mRight, mBottom);
    }
}
