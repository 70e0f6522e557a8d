/*
 * Receives the RecyclerView, the adapter and the position when an item is reported as entering or
 * leaving view.
 */
package com.telsalia.android.feeds.expose

import androidx.recyclerview.widget.RecyclerView

interface OnItemExposeListener<T : RecyclerView.Adapter<*>> {
    fun onItemViewVisible(recyclerView: RecyclerView?, adapter: T, position: Int)
    fun onItemViewInVisible(recyclerView: RecyclerView?, adapter: T, position: Int)
}
