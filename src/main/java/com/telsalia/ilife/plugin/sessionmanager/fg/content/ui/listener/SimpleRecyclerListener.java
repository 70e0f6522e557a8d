package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener;

import android.view.View;

/**
 * Mirrors AbsListView.RecyclerListener. Use it to release what a recycled row holds.
 */
public interface SimpleRecyclerListener {

    /**
     * Indicates that the specified View was moved into the recycler's scrap heap.
     *
     * @param view the recycled view
     */
    void onMovedToScrapHeap(View view);
}
