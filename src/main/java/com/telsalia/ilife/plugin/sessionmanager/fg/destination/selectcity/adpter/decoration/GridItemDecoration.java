/*
 * Spreads a fixed pixel gap evenly across a vertical grid. Each column loses the same total width,
 * so the columns stay equal, and rows after the first get a top gap.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int mSpanCount;
    public int mSpace;
    
    public GridItemDecoration(int spanCount, int space) {
        this.mSpanCount = spanCount;
        this.mSpace = space;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % mSpanCount;
        // Example with 3 columns and a 24 px space: columns 0, 1 and 2 get left/right insets of
        // 0/16, 8/8 and 16/0. Each column gives up 16 px, and neighbouring insets add up to 24.
        outRect.left = (column * mSpace) / mSpanCount;
        outRect.right = mSpace - ((column + 1) * mSpace) / mSpanCount;
        if (pos >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
