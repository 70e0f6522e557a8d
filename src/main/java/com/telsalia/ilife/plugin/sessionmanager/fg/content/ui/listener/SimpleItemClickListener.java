package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener;

import android.view.View;

/**
 * A slimmer AdapterView.OnItemClickListener that drops the parent AdapterView argument.
 */
public interface SimpleItemClickListener {

    /**
     * Callback method to be invoked when an item has been clicked.
     *
     * @param view     The view that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    void onItemClick(View view, int position, long id);
}
