/*
 * Reports a click or long click on a list item, passing the view, its holder, the typed item and
 * its position.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.multitypeadapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
}
