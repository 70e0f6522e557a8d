/*
 * Gives the items of a RecyclerView with a LinearLayoutManager even spacing in either orientation.
 * When a divider drawable exists, it also fills the gaps between attached children with that
 * drawable.
 */
package com.telsalia.android.recreation.mvp.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear Layout mode
 */
public class LinearEntrust extends SpacesItemDecorationEntrust {

    public LinearEntrust(int leftRight, int topBottom, int dividerColor) {
        super(leftRight, topBottom, dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager; any other manager fails here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Every item gets a top inset, and only the last adapter item also gets a bottom one.
            // This makes each gap, and both ends, exactly topBottom.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.right = outRect.left = leftRight;
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = outRect.bottom = topBottom;
            outRect.left = leftRight;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        // Drawing is skipped when the color was 0 and no drawable exists, or when no child is
        // attached.
        if (mDivider == null || manager.getChildCount() == 0) {
            return;
        }

        int childCount = parent.getChildCount();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // The last attached child is skipped, so lines are drawn only between attached
            // children.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Every item's top decoration is topBottom, so integer division gives 1/2 = 0. The
                // line then fills the gap just below the child.
                float offset = (manager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                int left = manager.getLeftDecorationWidth(child);
                // The left decoration is leftRight, so the line is inset by leftRight at both
                // ends.
                int right = parent.getWidth() - manager.getLeftDecorationWidth(child);
                int top = (int) (child.getBottom() + offset);
                int bottom = top + topBottom;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // This mirrors the vertical case: the offset is 0, and the line fills the gap
                // right of the child, inset by topBottom at top and bottom.
                float offset = (manager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                int left = (int) (child.getRight() + offset);
                int right = left + leftRight;
                int top = manager.getTopDecorationHeight(child);
                int bottom = parent.getHeight() - manager.getTopDecorationHeight(child);
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
