package com.telsalia.android.news.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Side padding on every item of the topic list and a gap between consecutive items.
 */
public class TopicItemDecoration extends RecyclerView.ItemDecoration {
    private final int mWidthPadding;
    private final int mInterval;

    public TopicItemDecoration(int widthPadding, int interval) {
        mWidthPadding = widthPadding;
        mInterval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mWidthPadding;
        outRect.right = mWidthPadding;
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position > 0 ? mInterval : 0;
    }
}
