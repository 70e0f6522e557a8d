package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: startPadding before the first item, endPadding after the last one and
 * space between neighbours. Works along the list's orientation.
 */
public class LinearPaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int startPadding;
    private final int endPadding;
    private final int space;

    public LinearPaddingItemDecoration(int startPadding, int endPadding, int space) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? startPadding : space;
        int after = position == count - 1 ? endPadding : 0;
        boolean vertical = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
