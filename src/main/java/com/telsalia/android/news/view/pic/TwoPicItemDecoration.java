/*
 * Adds a gap between the two items of each row in a two-per-row layout, with no space at the outer
 * edges.
 */
package com.telsalia.android.news.view.pic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TwoPicItemDecoration extends RecyclerView.ItemDecoration {
    public int space = 0;//分割线距离

    public TwoPicItemDecoration(int space) {
        super();
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With space 30, column 0 gets a right offset of 15 and column 1 a left offset of 15,
        // making a 30 gap; top and bottom are not set here.
        int column = position % 2;

        if (column == 0) {
            outRect.left = 0;
            outRect.right = space / 2;
        }

        if (column == 1) {
            outRect.left = space / 2;
            outRect.right = 0;
        }
    }
}
